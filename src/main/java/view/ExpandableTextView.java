/*
 * A TextView that shows either a prefix of its text or the whole text, and switches between the
 * two on each click. Every incoming setText call stores the full text, precomputes the trimmed
 * copy and redraws through the private setText(). That method picks one copy by the trim flag and
 * appends a suffix whose first two characters are blue.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.projectapp.lichen.R;

public class ExpandableTextView extends TextView {

    private  static final String ELLIPSIS = "";
    private static final int DEFAULT_TRIM_LENGTH = 20;
    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;
    private boolean trim = true;
    private String end = "...";
    private int trimLength;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.ExpandableTextView);
        // Reads the attribute at index 5 of the styleable array as the trim length, falling back
        // to 20 when it is absent.
        this.trimLength=ta.getInt(5,DEFAULT_TRIM_LENGTH);
        ta.recycle();
        // Clicking toggles between the trimmed and the full text
        this.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ExpandableTextView.this.trim = !ExpandableTextView.this.trim;
                // The suffix and the line limit change together: the expanded state allows five
                // lines and the collapsed state allows one.
                if(end.equals("...")){
                    end = " 收起";
                    ExpandableTextView.this.setMaxLines(5);
                }else{

                    ExpandableTextView.this.setMaxLines(1);
                    end = "...";
                }
                ExpandableTextView.this.setText();
                ExpandableTextView.this.requestFocusFromTouch();
            }
        });
    }
    public ExpandableTextView(Context context){
        this(context,null);
    }

    private void setText(){
        CharSequence displayText= getDisplayableText();
        // The suffix is appended only when the full text is longer than trimLength; shorter or
        // null text is shown as is.
        if(this.originalText != null && this.originalText.length() > this.trimLength){
            SpannableString spannableString  = new SpannableString(displayText + this.end);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
            // Colors the first two characters of the suffix; both suffixes have at least two
            // characters, so the span stays in bounds.
            spannableString.setSpan(blueSpan, displayText.length(),displayText.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(spannableString, this.bufferType);
        }else{
            super.setText(displayText, this.bufferType);
        }
    }

    private CharSequence getDisplayableText() {

        return this.trim ?this.trimmedText:this.originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type){

        this.originalText = text;
        // Must follow the assignment above, since getTrimmedText reads the field rather than its
        // argument.
        this.trimmedText=getTrimmedText(text);
        this.bufferType=type;
        setText();
    }

    private CharSequence getTrimmedText(CharSequence text) {
       if (this.originalText != null && this.originalText.length() > this.trimLength) {
            // Keeps trimLength + 1 characters: with trimLength 20 and a 30-character text, indices
            // 0 to 20 remain.
            return new SpannableStringBuilder(this.originalText, 0, this.trimLength + 1).append(ELLIPSIS);
        }
        return this.originalText;
    }

    public CharSequence getOriginalText(){
        return originalText;
    }
    public void setTrimLength(int trimLength){
        this.trimLength=trimLength;
        // Recomputes the trimmed copy from the stored full text and redraws in the current state.
        this.trimmedText=getTrimmedText(this.originalText);
        setText();
    }
    public int getTrimLength(){
        return trimLength;
    }
}
