/*
 * Draws the letters A to Z in equal slots down the view and maps a finger position to a letter. A
 * touch changes the background and bolds the chosen letter. It also shows the letter in an
 * optional TextView and notifies a listener, but only when the slot under the finger changes.
 * Lifting the finger clears the choice and hides the TextView. The text size is computed once, on
 * the first measure, from the view height.
 */
package com.zenvivel.dtclock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.clock.R;

/**
 * 类说明 侧边栏
 */
public class SideBar extends View {

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Public and static, so every SideBar shares this array; changing it changes the slot count
     * for all of them.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index of the letter under the finger, or -1 when no letter is chosen.
     */
    private int choose = -1;
    private Paint paint = new Paint();

    private TextView mTextDialog;
    private int viewWidth;
    private int viewHight;

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    /**
     * 0 means not yet sized; onMeasure sets it once, and later measures keep that value.
     */
    private int textSize = 0;

    /**
     * Rescales the text so that "A" becomes about half a slot wide. For example, viewHight 1300
     * gives a starting size of 21 and slots of 50; if "A" measures 12 px, textWidth is 24 and the
     * new size is 21*50/24 ≈ 43.75.
     */
    void init() {
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#7FFFFFFF"));
        float textWidth = paint.measureText(letters[0])*2;
        int itemHight = viewHight /26;
        paint.setTextSize(paint.getTextSize()*(itemHight/textWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so leftover pixels collect below Z. For example, height 1300 gives 50,
        // so letter i has its baseline at 50*(i+1): A at 50 and Z at 1300.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            if (i == choose) {
                paint.setFakeBoldText(true);
            }
            // width/2 is integer division done before the float subtraction; the result centres
            // each letter horizontally.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // only the chosen letter is drawn bold
            paint.setFakeBoldText(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps y to a slot: with height 1300, y 640 gives 640/1300*26 = 12.8, cast to 12, which is
        // the letter M. A y at or below the bottom edge gives 26 or more, and the range check
        // below ignores it.
        final int c = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            // DOWN, MOVE and every action other than UP take this branch, so the background
            // changes on the first touch.
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                // Only a change of slot notifies, so moving within one letter calls the listener
                // once.
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Consumes every event so the view receives the whole gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHight = MeasureSpec.getSize(heightMeasureSpec);

        if (textSize == 0) {
            // For example, a 1300 px height gives a starting size of 21, which init then rescales.
            textSize = viewHight/60;
            init();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
