package com.raltabex.breedingground.ui.View;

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

import com.raltabex.breedingground.R;

/**
 * Vertical index strip: the view height is split evenly into the 26 letters plus "#".
 */
public class SideBar extends View {

    /**
     * 索引字母
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Optional; when set, it shows the current letter while a finger is down.
     */
    private TextView letterView;
    //回调方法
    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint();
    //选中字母下标
    private int choose = -1;


    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();//点击y到边界的高度值
        final int oldChoose = choose;
        //回调中的方法
        final OnTouchingLetterChangedListener listener = this.listener;

        // With a height of 540 and y = 130, 130/540*27 = 6.5, which truncates to 6, so "G". A
        // touch just above the top truncates to 0. Further out, the index falls outside the array
        // and is ignored below.
        final int index = (int) (y / getHeight() * letters.length);//点击y坐标所对应的下标

        switch (action) {

            case MotionEvent.ACTION_UP:
                setBackground(new ColorDrawable(0x00000000));
                choose = -1;

                invalidate();//重绘

                if (letterView != null)
                    letterView.setVisibility(INVISIBLE);
                break;
            default:

                setBackgroundResource(R.drawable.sidebar_background);//按到边框边的背景
                //如果不在上次的区域里面
                if (oldChoose != index) {
                    if (index >= 0 && index < letters.length) {//不超过字母区域开始回调
                        if (listener != null) listener.onTouchingLetterChanged(letters[index]);
                        if (letterView != null) {
                            letterView.setText(letters[index]);
                            letterView.setVisibility(VISIBLE);
                        }
                        choose = index;
                        invalidate();

                    }
                }

                break;
        }
        // Consumes every event so the whole gesture, including the final up, reaches this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();//获取所占高度
        int width = getWidth();//获取所占宽度
        // Integer division leaves any remainder pixels unused at the bottom. For example, 540/27 =
        // 20, so letter i sits on a baseline at 20*(i+1).
        int singleHeight = height / letters.length;//获取每一个字母的高度

        for(int i = 0; i < letters.length; i++){
            // Style is reapplied for each letter because reset() at the end of the loop clears it.
            paint.setColor(Color.rgb(0x99, 0x99, 0x99));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            //选中的状态
            if(i == choose){
                paint.setColor(Color.parseColor("#333333"));
                paint.setFakeBoldText(true);
            }
            //x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2  - paint.measureText(letters[i])/2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Without the reset, the darker colour and fake bold of the chosen letter would carry
            // over to the letters after it.
            paint.reset();//重置画笔
        }

    }

    /**
     * 向外公开的方法
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    /**
     * 回调接口
     */
    public  interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }


    /**
     * 设置显示当前字母的TextView
     * @param mTextDialog
     */
    public void setTextView(TextView mTextDialog) {
        this.letterView = mTextDialog;
    }


}
