/*
 * A LinearLayout that inflates a layout holding a text field and an icon, and exposes both as
 * public fields. getText and setText pass straight through to the EditText.
 */
package org.cyririo.refahiticket.CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.R;

public class CustomInput1 extends LinearLayout {
    public EditText EdtInput;
    public ImageView ImgIcon;

    public CustomInput1(Context context) {
        super(context);
        initialize();
    }

    public CustomInput1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize(){
        Master.LAYOUT_INFLATER.inflate(R.layout.custom_input_1, this, true);

        EdtInput = findViewById(R.id.edt_custom_input_1_input);
        ImgIcon = findViewById(R.id.img_custom_input_1_icon);
    }

    public String getText(){
        return EdtInput.getText().toString();
    }

    public void setText(String text){
        EdtInput.setText(text);
    }

    /**
     * The single color is applied to both the typed text and the hint, so the two cannot differ
     * through this method. Callers can still set them apart through EdtInput directly.
     */
    public void initProperties(String hint, int color, Drawable drawable){
        EdtInput.setHint(hint);
        EdtInput.setTextColor(color);
        EdtInput.setHintTextColor(color);
        ImgIcon.setImageDrawable(drawable);
    }
}
