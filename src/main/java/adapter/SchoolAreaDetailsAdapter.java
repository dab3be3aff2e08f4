/*
 * Shows campus entries with an address, a phone number and an image, which is downloaded on a
 * background task and stretched to the screen width and the image view's height. Tapping the phone
 * number posts a PhoneEventModel with that number on the default EventBus for whoever places the
 * call. Rows read from mList, which holds the list object that mDataList referred to when the
 * adapter was built.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import apps.service.DemoPushService;

import bean.SchoolAreaDetail;

import com.projectapp.lichen.R;

import java.util.List;

import models.PhoneEventModel;

import org.greenrobot.eventbus.EventBus;

import util.Address;
import util.BitmapUtils;

/**
 * @描述 校区
 */

public class SchoolAreaDetailsAdapter extends ListBaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<SchoolAreaDetail.EntityBean> mList;

    private final WindowManager mWm;

    public SchoolAreaDetailsAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // mList keeps this reference; if mDataList is later pointed at a different list object,
        // binding still reads the old one.
        mList = mDataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_school_area_details_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.address.setText(mList.get(position).getAddress());
        viewHolder.tel.setText(mList.get(position).getTel());
        // A new DownImage task starts on each bind. The first character of the stored image path
        // is dropped before it is appended to IMAGE_EX. An empty path makes substring throw, and
        // that exception is caught and logged here.
        if (mList.get(position).getImageUrl() != null) {
            try {
                DownImage downImage = new DownImage(viewHolder.image);
                downImage.execute(Address.IMAGE_EX + mList.get(position).getImageUrl().substring(1));
            } catch (Exception e) {
                Log.e(DemoPushService.TAG, e.getMessage());
            }
        }

        viewHolder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time, so the number posted belongs to the
                // entry this row showed when it was last bound.
                EventBus.getDefault().post(new PhoneEventModel(mList.get(position).getTel()));
            }
        });
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        public TextView address;
        public TextView tel;
        public ImageView image;


        public ViewHolder(View v) {
            super(v);
            address = v.findViewById(R.id.location_view);
            tel = v.findViewById(R.id.phone_number_view);
            image = v.findViewById(R.id.image_city);
        }
    }

    /**
     * doInBackground fetches the bitmap off the main thread and returns null on any exception.
     * onPostExecute runs on the main thread and sets the scaled bitmap only when one was fetched.
     */
    private class DownImage extends AsyncTask<String, Integer, Bitmap> {

        private ImageView imageView;

        public DownImage(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String url = strings[0];
            Bitmap bitmap = null;
            try {
                bitmap = BitmapUtils.getBitmap(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                Bitmap scaledBitmap = setBitmapSize(bitmap);
                imageView.setImageBitmap(scaledBitmap);
            }
        }

        /**
         * 设置Bitmap大小
         *
         * @param bitmap
         * @return
         */
        private Bitmap setBitmapSize(Bitmap bitmap) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int viewWidth = mWm.getDefaultDisplay().getWidth();
            int viewHeight = imageView.getHeight();
            Matrix matrix = new Matrix();
            // The two axes are scaled independently, so the aspect ratio is not kept. For example,
            // a 400x200 bitmap with a 1080-pixel screen width and a 300-pixel view height scales
            // by 2.7 and 1.5 to give a 1080x300 bitmap.
            float widthScale = (float) viewWidth / (float) bitmapWidth;
            float heightScale = (float) viewHeight / (float) bitmapHeight;
            matrix.postScale(widthScale, heightScale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }
    }
}
