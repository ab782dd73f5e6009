package cn.ralrovo.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.R;
import cn.ralrovo.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WidgetsTest {

    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void countSelectorStaysWithinItsXmlBounds() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.CountSelector_minCount, "2")
                .addAttribute(R.attr.CountSelector_maxCount, "4")
                .build();
        CountSelector selector = new CountSelector(mActivity, attrs);
        EditText edit = selector.findViewById(R.id.count_selector_edit);
        assertEquals("2", edit.getText().toString());

        selector.findViewById(R.id.count_selector_reduce).performClick();
        assertEquals(2, selector.getCount());
        for (int i = 0; i < 3; i++) {
            selector.findViewById(R.id.count_selector_add).performClick();
        }
        assertEquals(4, selector.getCount());

        edit.setText("9");
        assertEquals("4", edit.getText().toString());
        edit.setText("1");
        assertEquals("2", edit.getText().toString());
        edit.setText("");
        assertEquals(2, selector.getCount());
    }

    @Test
    public void verticalTextViewAndProgressImageReadTheirXml() {
        VerticalTextView vertical = new VerticalTextView(mActivity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.VerticalTextView_text, "竖排")
                .addAttribute(R.attr.VerticalTextView_textSize, "20px")
                .addAttribute(R.attr.VerticalTextView_textColor, "#ff112233")
                .addAttribute(R.attr.VerticalTextView_textAlign, "left")
                .build());
        assertEquals(2, vertical.mTextLength);
        assertEquals(20f, vertical.mPaint.getTextSize(), 0f);
        assertEquals(0xff112233, vertical.mPaint.getColor());
        assertEquals(VerticalTextView.LEFT, vertical.mAlignEnum);
        assertEquals(VerticalTextView.RIGHT, new VerticalTextView(mActivity).mAlignEnum);

        ProgressImage image = new ProgressImage(mActivity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ProgressImage_imageId, "@drawable/aixin")
                .addAttribute(R.attr.ProgressImage_max, "50")
                .build());
        assertNotNull(image.mBitmap);
        assertEquals(50, image.mMax);
        ProgressImage plain = new ProgressImage(mActivity);
        assertNull(plain.mBitmap);
        assertEquals(100, plain.mMax);
    }

    @Test
    public void feedbackImageDarkensWhilePressed() {
        FeedbackImageView image = new FeedbackImageView(mActivity);
        image.setImageResource(R.drawable.aixin);
        image.setPressed(true);
        assertNotNull(image.getDrawable().getColorFilter());
        image.setPressed(false);
        assertNull(image.getDrawable().getColorFilter());
        image.setPressFeed(false);
        image.setPressed(true);
        assertNull(image.getDrawable().getColorFilter());
    }

    @Test
    public void limitNumberEditFlagsTooLongInput() {
        LimitNumberEdit limit = new LimitNumberEdit(mActivity);
        limit.setNumber(3);
        TextView counter = limit.findViewById(R.id.number);
        assertEquals("3个字", counter.getText().toString());

        limit.setText(" abcd ");
        assertEquals("4个字", counter.getText().toString());
        assertEquals(ContextCompat.getColor(mActivity, R.color.red), counter.getCurrentTextColor());
        assertEquals("abcd", limit.getText());
        limit.setText("ab");
        assertEquals(ContextCompat.getColor(mActivity, R.color.blue), counter.getCurrentTextColor());
        limit.setText("   ");
        assertEquals("3个字", counter.getText().toString());
        assertEquals(ContextCompat.getColor(mActivity, R.color.text_normal), counter.getCurrentTextColor());
    }
}
