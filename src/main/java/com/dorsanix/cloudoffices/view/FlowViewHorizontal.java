/*
 * Draws a horizontal step indicator: evenly spaced numbered circles joined by a hollow track, with
 * a filled line, coloured circles and coloured titles for the steps already reached. onMeasure
 * fixes the start x, end x and centre y, and onDraw derives the step spacing from them. onDraw
 * then paints background, progress and text in that order, so each layer covers the one before.
 * Reached steps use proPaint, whose colour setPaintColor may switch per title from the keyword
 * map; the other steps get grey titles and tinted numbers.
 */
package com.dorsanix.cloudoffices.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Map;

/**
 * 自定义流程进度条
 *
 */
public class FlowViewHorizontal extends View {
    /**
     * Titles are matched to steps by index; drawText leaves out the title for a step past the end
     * of this array but still draws its number.
     */
    private String[] titles = {"注册管理员账号", "完善诊所信息"};
    //最大进度大小
    private int maxStep;
    //进度大小
    private int proStep;
    //背景连接线
    private Paint bgPaint;
    /**
     * Outline paint for the background circles, with a 1dp stroke in bgColor, drawn over the white
     * filled circles.
     */
    private Paint bgCirclePaint;
    private int bgColor;
    /**
     * White, used both to fill the background circles and to hollow out the track line.
     */
    private int bg2Color;
    //圆点半径
    private float bgRadius;
    //连接线画笔宽度
    private int lineBgWidth;
    //进度颜色
    private Paint proPaint;
    private int proColor;
    //圆点半径
    private float proRadius;
    //进度画笔宽度
    private int lineProWidth;
    //字体颜色
    private Paint textPaint;
    //字体颜色
    private Paint bgTextPaint;
    //字体之间间隔
    private int interval;
    //起始X坐标
    private float startX;
    //结束X坐标
    private float stopX;
    //纵坐标
    private float bgCenterY;
    //字体与点间隔
    private int textPadding;
    private int timePadding;
    //字体大小
    private int textSize;
    //颜色映射map
    private Map<String, String> map;

    public FlowViewHorizontal(Context context) {
        this(context, null);
    }

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes are converted from dp here using the density at construction. init() must run last
     * because it copies these values into the paints.
     */
    public FlowViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgRadius = dip2px(context, 17);
        proRadius = dip2px(context, 17);
        lineBgWidth = dip2px(context, 8);
        bgColor = Color.parseColor("#51afc9");
        bg2Color = Color.parseColor("#FFFFFF");
        lineProWidth = dip2px(context, 8);
        proColor = Color.parseColor("#51afc9");
        //字体与点间隔
        textPadding = dip2px(context, 30);
        // Unlike the values around it, this one is in raw pixels, not converted from dp.
        timePadding = 30;
        //默认最大步数
        maxStep = 2;
        //默认字体大小
        textSize = dip2px(context, 20);
        //默认进度设置
        proStep = 1;
        init();
    }

    private void init() {
        //进度背景画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(lineBgWidth);
        bgPaint.setTextSize(textSize);
        //中心点
        bgPaint.setTextAlign(Paint.Align.CENTER);
        //进度背景圆圈画笔
        bgCirclePaint = new Paint();
        bgCirclePaint.setAntiAlias(true);
        bgCirclePaint.setStyle(Paint.Style.STROKE);
        bgCirclePaint.setColor(bgColor);
        bgCirclePaint.setStrokeWidth(dip2px(getContext(), 1));
        bgCirclePaint.setTextSize(textSize);
        //中心点
        bgCirclePaint.setTextAlign(Paint.Align.CENTER);
        //字体画笔
        bgTextPaint = new Paint();
        bgTextPaint.setStyle(Paint.Style.FILL);
        bgTextPaint.setColor(Color.parseColor("#999999"));
        bgTextPaint.setStrokeWidth(lineBgWidth);
        bgTextPaint.setTextSize(textSize);
        //中心点
        bgTextPaint.setTextAlign(Paint.Align.CENTER);
        //字体画笔
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(dip2px(getContext(), 25));
        Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        textPaint.setTypeface(font);
        //中心点
        textPaint.setTextAlign(Paint.Align.CENTER);
        //进度画笔
        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setStyle(Paint.Style.FILL);
        proPaint.setColor(proColor);
        proPaint.setStrokeWidth(lineProWidth);
        proPaint.setTextSize(textSize);
        //中心点
        proPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //根据测量模式，获取view的宽和高
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // The width and height below only feed the drawing coordinates. The view's measured size
        // comes from super.onMeasure, because setMeasuredDimension is not called again.
        int desiredWidth = dip2px(getContext(), 340);
        int desiredHeight = dip2px(getContext(), 49);
        int width;
        int height;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        } else {
            width = desiredWidth;
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        } else {
            height = desiredHeight;
        }
        //计算起止横坐标和纵坐标
        startX = getPaddingLeft() + bgRadius + dip2px(getContext(), 55);
        stopX = getPaddingLeft() + width - bgRadius - dip2px(getContext(), 55);

        // height/2 is integer division. The centre is set so the circle's bottom edge ends 1dp
        // above the middle, leaving the lower half for titles; at density 2 and height 200px this
        // gives 100 - 34 - 2 = 64.
        bgCenterY = height / 2 - bgRadius - dip2px(getContext(), 1);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Spacing between circle centres, which needs maxStep of at least 2. With two steps and
        // the numbers above, interval = 392, so the circles sit at 144 and 536.
        interval = (int) ((stopX - startX) / (maxStep - 1));
        drawBg(canvas);
        drawProgress(canvas);
        drawText(canvas);
    }

    /**
     * 绘制文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        for (int i = 0; i < maxStep; i++) {
            if (i < proStep) {
                setPaintColor(i);
                if (titles != null && i < titles.length) {
                    // The title baseline lies textPadding below the circle's bottom edge plus 1dp,
                    // which works out to height/2 + textPadding.
                    canvas.drawText(titles[i], startX + interval * i, bgCenterY + bgRadius + dip2px(getContext(), 1) + textPadding, proPaint);
                }
                // textPaint is shared by both branches, so its colour is set again on every step.
                textPaint.setColor(Color.parseColor("#FFFFFF"));
                // A baseline half a radius below the centre roughly centres the digit vertically;
                // Align.CENTER handles the horizontal centring.
                canvas.drawText(i + 1 + "", startX + interval * i, bgCenterY + bgRadius / 2, textPaint);
            } else {
                if (titles != null && i < titles.length) {
                    //标题为空时整步跳过，不画序号
                    if (titles[i] == null) {
                        continue;
                    }
                    canvas.drawText(titles[i], startX + interval * i, bgCenterY + bgRadius + dip2px(getContext(), 1) + textPadding, bgTextPaint);
                }
                textPaint.setColor(Color.parseColor("#51afc9"));
                canvas.drawText(i + 1 + "", startX + interval * i, bgCenterY + bgRadius / 2, textPaint);
            }
        }
    }

    /**
     * 按关键词设置进度画笔颜色
     *
     * @param i
     */
    private void setPaintColor(int i) {
        // With no map, proPaint keeps whatever colour it last had. Otherwise the first entry, in
        // the map's iteration order, whose key occurs in the title wins, and each non-matching
        // entry before it resets the colour to proColor. So no match leaves proColor. Values must
        // be strings that Color.parseColor accepts, or it throws IllegalArgumentException.
        if (titles != null && map != null) {
            String title = titles[i];
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (title.contains(entry.getKey())) {
                    proPaint.setColor(Color.parseColor(entry.getValue()));
                    break;
                } else {
                    //默认值
                    proPaint.setColor(proColor);
                }
            }
        }
    }

    /**
     * 画前景圆圈，进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {

        // Line segments are laid end to end from x. With maxStep 3 and proStep 2, segment 0 runs
        // from startX to startX + interval/2 and segment 1 reaches startX + 1.5 * interval,
        // halfway past the reached circle. Each circle is drawn after its segment and covers it.
        float x = startX;
        //划线和圆
        for (int i = 0; i < proStep; i++) {
            setPaintColor(i);
            int intervalTemp = interval;
            // The first and last steps get half an interval. With two steps, both segments are
            // half length and together end at stopX.
            if (i == 0 || i == (maxStep - 1)) {
                intervalTemp = interval / 2;
            }
            //画横线
            canvas.drawLine(x, bgCenterY, x + intervalTemp, bgCenterY, proPaint);
            x += intervalTemp;
            //画圆点
            canvas.drawCircle(startX + interval * i, bgCenterY, proRadius, proPaint);
        }
    }

    /**
     * 画背景线和背景圆
     *
     * @param canvas
     */
    private void drawBg(Canvas canvas) {
        //画背景线
        bgPaint.setColor(bgColor);
        // Colour and width are reset on each draw because the last step of this method leaves
        // bgPaint white at 0.8 width.
        bgPaint.setStrokeWidth(lineBgWidth);
        canvas.drawLine(startX, bgCenterY, stopX, bgCenterY, bgPaint);
        //画背景圆
        for (int i = 0; i < maxStep; i++) {
            bgPaint.setColor(bg2Color);
            canvas.drawCircle(startX + interval * i, bgCenterY, bgRadius, bgPaint);

        }
        // The outlines go on after the white fills, which have already hidden the coloured track
        // inside each circle.
        for (int i = 0; i < maxStep; i++) {
            canvas.drawCircle(startX + interval * i, bgCenterY, bgRadius, bgCirclePaint);

        }
        bgPaint.setColor(bg2Color);
        // A white line at 80% width over the coloured one leaves a 10% rim on each side. At 8dp
        // that is a 6.4dp white core with 0.8dp edges, which also breaks the circle outlines where
        // the track enters them.
        bgPaint.setStrokeWidth(0.8f * lineBgWidth);
        canvas.drawLine(startX, bgCenterY, stopX, bgCenterY, bgPaint);
    }

    /**
     * 在代码中设置流程进度
     */
    public void setProStep(int proStep) {
        // Steps with an index below this value are drawn as reached; invalidate() schedules onDraw
        // with the new value.
        this.proStep = proStep;
        invalidate();
    }

    /**
     * 设置关键词颜色
     *
     * @param map 关键颜色map
     */
    public void setKeyColor(Map<String, String> map) {
        // The map is only stored. Its colours show at the next redraw, which this call does not
        // request.
        this.map = map;
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 17dp at density 1.5 gives 25.5 + 0.5 = 26.
        final float scale = getScreenDensity(context);
        return (int) (dpValue * scale + 0.5);
    }

    private static float getScreenDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.density;
    }
}
