/*
 * A RelativeLayout that inflates its own layout and shows a number on a card that flips. setNumber
 * and clearNumber each run two 175 ms RotationX animations one after the other, 180 to 270 degrees
 * and then 270 to 360. The cover image and text change only when the first half ends, so about 350
 * ms pass from call to finish. getValue returns whatever text is on screen at that moment.
 */
package org.cyririo.refahiticket.CustomView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.R;

public class CustomInfo1 extends RelativeLayout {
    private RelativeLayout mainLayout;
    private TextView txtNumber;
    private ImageView imgCover;

    public CustomInfo1(Context context) {
        super(context);
        initialize();
    }

    public CustomInfo1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Both constructors call this. Passing true as the last inflate argument attaches the inflated
     * views under this view, so the findViewById lookups below search that tree.
     */
    private void initialize(){
        Master.LAYOUT_INFLATER.inflate(R.layout.custom_info_1, this, true);

        mainLayout = findViewById(R.id.layout_custom_info_1_main);
        txtNumber = findViewById(R.id.txt_custom_info_1_number);
        imgCover = findViewById(R.id.img_custom_info_1_cover);
    }

    /**
     * At 270 degrees the layout is edge-on to the screen, so the image and text swap is hidden.
     * The second animator then turns it to 360, which faces forward like 0. Because the swap runs
     * in the first animator's end listener, getValue still returns the old text for roughly the
     * first 175 ms. After that it returns Lib.persianNumber(number), not the raw argument.
     */
    public void setNumber(final String number){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mainLayout, "RotationX", 180, 270);
        objectAnimator.setDuration(175);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mainLayout, "RotationX", 270, 360);
        objectAnimator2.setDuration(175);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imgCover.setImageDrawable(getResources().getDrawable(R.drawable.custom_background_5));
                txtNumber.setText(Lib.persianNumber(number));
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially starts the second animator only after the first has ended, so the
        // listener has already swapped the content before the card turns face-up.
        animatorSet.playSequentially(objectAnimator, objectAnimator2);
        animatorSet.start();
    }

    /**
     * Same two-step flip as setNumber. At the midpoint it puts back custom_background_4 and
     * empties the text, so getValue returns an empty string only once the first half has ended.
     */
    public void clearNumber(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mainLayout, "RotationX", 180, 270);
        objectAnimator.setDuration(175);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mainLayout, "RotationX", 270, 360);
        objectAnimator2.setDuration(175);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imgCover.setImageDrawable(getResources().getDrawable(R.drawable.custom_background_4));
                txtNumber.setText("");
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(objectAnimator, objectAnimator2);
        animatorSet.start();
    }

    public String getValue(){
        return txtNumber.getText().toString();
    }
}
