/*
 * Shows toasts, alert dialogs and two kinds of custom dialog. Alert dialogs are built and shown at
 * once, with the caller's listeners attached to the buttons. List dialogs build a title and a
 * RecyclerView in code, and they wire the adapter's item click to dismiss the dialog and then
 * report the chosen id through CourseChildListener. Option dialogs all go through
 * showOptionDialog, which keeps the current one in sDialog. Showing a new option dialog closes the
 * previous one, and dismissDialog() closes it and forgets it.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.projectapp.lichen.R;

import java.util.List;

import adapter.NewCourseChild1Adapter;
import adapter.newAdapter.NewCourseChildAdapter;
import adapter.newAdapter.NewTopicCourseAdapter;
import apps.BannerDialog;
import apps.NotBuyDialog;
import bean.FindCourseBean;
import interfaces.CourseChildListener;
import interfaces.PhtotosListener;
import models.CourseModel;
import models.NewHomeModel;
import models.NewMyCourseModel;

/**
 * 提示、对话框
 */
public class ShowUtils {

    /** 选择图片的请求码 */
    public static final int REQUEST_CODE_CHOOSE = 0x11;

    /** 最近一次弹出的练习/专项选择框，dismissDialog() 关闭它 */
    private static Dialog sDialog;

    public static void showMsg(Context context, String msg) {
        // Shows a short toast. Both overloads use LENGTH_SHORT.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMsg(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showDilog(Context context, int titleRes, int msgRes, DialogInterface.OnClickListener ok,
                                 DialogInterface.OnClickListener cancel) {
        // Resolves the two string resources and passes them to the String overload.
        showDilog(context, context.getString(titleRes), context.getString(msgRes), ok, cancel);
    }

    public static void showDilog(Context context, String title, String msg, DialogInterface.OnClickListener ok,
                                 DialogInterface.OnClickListener cancel) {
        // A null listener on a button still dismisses the dialog when it is tapped, so callers can
        // pass null for either button.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
    }

    /** 新版本提示，可以稍后更新 */
    public static void showUpdateDilog(Context context, String content, DialogInterface.OnClickListener ok) {
        // The negative button has no listener, so "later" only closes the dialog.
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(content)
                .setPositiveButton("立即更新", ok).setNegativeButton("以后再说", null).show();
    }

    /** 强制更新：不能取消，取消按钮退出应用 */
    public static void showMusterUpdateDilog(Context context, String content, DialogInterface.OnClickListener ok,
                                             DialogInterface.OnClickListener cancel) {
        // setCancelable(false) ignores the back key and outside touches, which leaves the two
        // buttons as the only way out. What exiting actually does depends on the cancel listener.
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(content).setCancelable(false)
                .setPositiveButton("立即更新", ok).setNegativeButton("退出", cancel).show();
    }

    /** 会员专属内容提示，确定去咨询 */
    public static void showIsFreeDilog(Context context, String msg, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
                .setPositiveButton("咨询客服", ok).setNegativeButton("取消", null).show();
    }

    public static void showDeleteImageDilog(Context context, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(context).setMessage("确定删除这张图片吗？")
                .setPositiveButton("删除", ok).setNegativeButton("取消", null).show();
    }

    public static void showExitExamDilog(Activity activity, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定交卷并退出吗？")
                .setPositiveButton("确定", ok).setNegativeButton("取消", null).show();
    }

    /** 拍照 / 相册 */
    public static void showCameraDialog(Context context, final PhtotosListener listener) {
        // which is the index of the tapped item: 0 for the camera, anything else for the album.
        new AlertDialog.Builder(context).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    listener.turnOnCamera();
                } else {
                    listener.openPhoto();
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    /** 打开相册选图，结果回到 onActivityResult(0x11)，用 Matisse.obtainResult 取出 */
    public static void openPhotos(Activity activity, int maxCount) {
        // ACTION_GET_CONTENT together with CATEGORY_OPENABLE asks for content that can be opened
        // as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is enabled only when maxCount is greater than 1. The actual count is
        // not limited here.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        // The picker's result comes back with REQUEST_CODE_CHOOSE.
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_CHOOSE);
    }

    public static void showBannerDialog(Activity activity, NewHomeModel.EntityBean.TcBanerBean tcBaner) {
        BannerDialog dialog = new BannerDialog(activity);
        dialog.setBannerInfo(tcBaner);
        dialog.show();
        dialog.setImageBanner(tcBaner.getImagesUrl());
    }

    public static void showNotBuyDialog(Context context, String content) {
        NotBuyDialog dialog = new NotBuyDialog(context);
        dialog.show();
        dialog.setContext(content);
    }

    /** 某分类下的子科目，选中回调子科目 id */
    public static void showAllCourse(Context context, CourseModel.EntityBean.ListBean listBean, final CourseChildListener listener) {
        // The list is captured for the click callback. BaseRecyclerAdapter passes list indexes, so
        // pos indexes this list directly even if the adapter has a header.
        final List<CourseModel.EntityBean.ListBean.ChildSubjectListBean> list = listBean.getChildSubjectList();
        final BaseRecyclerAdapter<?> adapter = new NewCourseChild1Adapter(context, list);
        final Dialog dialog = showListDialog(context, listBean.getSubjectName(), adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // The dialog is dismissed first, and then the chosen child subject id is reported.
                dialog.dismiss();
                listener.getCourseChildID(list.get(pos).getSubjectId());
            }
        });
    }

    public static void showAllCourse(Context context, FindCourseBean.EntityBean entityBean, final CourseChildListener listener) {
        // Does the same as the overload above, for the FindCourseBean model and its own adapter.
        final List<FindCourseBean.EntityBean.ChildSubjectListBean> list = entityBean.getChildSubjectList();
        final BaseRecyclerAdapter<?> adapter = new NewCourseChildAdapter(context, list);
        final Dialog dialog = showListDialog(context, entityBean.getSubjectName(), adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                dialog.dismiss();
                listener.getCourseChildID(list.get(pos).getSubjectId());
            }
        });
    }

    /** 选择发布话题的课程，回调课程 id */
    public static void showMyCourse(Context context, final List<NewMyCourseModel.EntityBean.ListBean> list,
                                    final CourseChildListener listener) {
        final BaseRecyclerAdapter<?> adapter = new NewTopicCourseAdapter(context, list);
        final Dialog dialog = showListDialog(context, "选择课程", adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                dialog.dismiss();
                // Reports the course's getId(), not a subject id.
                listener.getCourseChildID(list.get(pos).getId());
            }
        });
    }

    /**
     * Builds a vertical layout with a centered title above the list, shows it in a plain Dialog
     * and returns that dialog so click handlers can dismiss it.
     */
    private static Dialog showListDialog(Context context, String title, RecyclerView.Adapter adapter) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp of padding is converted to pixels with the system density.
        int pad = ScreenUtil.dip2px(16);
        root.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The list spans the full width and wraps its height inside the dialog.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }

    /** 练习方式选择框：layout 里每个带 id 的 TextView 都是一个选项 */
    public static void showPracticeDialog(Context context, int layoutId, View.OnClickListener listener) {
        // The layout is inflated with no parent, and its clickable options are found by walking
        // the tree.
        View view = View.inflate(context, layoutId, null);
        setOptionListener(view, listener);
        showOptionDialog(context, view);
    }

    /** 专项练习题量选择：15 题（tvSpecialRandomLess）或 30 题 */
    public static void showSpecialDialog(Context context, View.OnClickListener listener) {
        // Builds two full-width, centered text options in code instead of inflating a layout.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        String[] texts = {"随机15题", "随机30题"};
        for (int i = 0; i < texts.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(texts[i]);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            int pad = ScreenUtil.dip2px(14);
            tv.setPadding(pad, pad, pad, pad);
            // Only the first option gets an id, so the shared listener can tell the two apart only
            // by that id. The second option has no id.
            if (i == 0) tv.setId(R.id.tvSpecialRandomLess);
            tv.setOnClickListener(listener);
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showOptionDialog(context, root);
    }

    public static void dismissDialog() {
        // isShowing() guards against dismissing a dialog that is already closed.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        // The field is cleared in every case, so no reference to a closed dialog or its Context is
        // kept.
        sDialog = null;
    }

    /**
     * Recurses through ViewGroups so that options nested at any depth get the listener.
     */
    private static void setOptionListener(View view, View.OnClickListener listener) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setOptionListener(group.getChildAt(i), listener);
            }
        } else if (view instanceof TextView && view.getId() != View.NO_ID) {
            view.setOnClickListener(listener);
        }
    }

    private static void showOptionDialog(Context context, View view) {
        // The previous option dialog is closed first, so at most one is shown and tracked through
        // sDialog.
        dismissDialog();
        sDialog = new Dialog(context);
        sDialog.setContentView(view);
        sDialog.show();
    }
}
