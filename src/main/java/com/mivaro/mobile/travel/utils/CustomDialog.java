/*
 * Dialog with a title, a message and up to three button rows, inflated from dialog_custom in
 * onCreate and sized there to nine tenths of the display width. Every setter looks its view up by
 * id, so setTitle, setMessage and the button setters need onCreate to have run first (for example
 * through show()). A button row is made visible only when a non-null listener is passed, and its
 * wrapper listener dismisses the dialog after the click. adjustButtonWidths can then fix the width
 * of a lone visible row.
 */
package com.mivaro.mobile.travel.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

public class CustomDialog extends Dialog
{

    public CustomDialog(Context context, int i)
    {
        super(context, i);
    }

    // When only one button is visible, give it a fixed width of 150dp
    public void adjustButtonWidths(Context context)
    {
        boolean flag;
        boolean flag1;
        byte byte1 = 0;
        // getVisibility() == 0 is View.VISIBLE, so rows that are invisible or gone count as
        // absent.
        if(findViewById(R.id.layout_button1).getVisibility() == 0)
            flag = true;
        else
            flag = false;
        if(findViewById(R.id.layout_button2).getVisibility() == 0)
            flag1 = true;
        else
            flag1 = false;
        if(findViewById(R.id.layout_button3).getVisibility() == 0)
            byte1 = 1;
        // Exactly one visible row gets a width of 150dp and wraps its height (-2 is WRAP_CONTENT).
        // With two or three visible rows, the layout keeps its own sizing.
        if(flag && !flag1 && byte1 == 0)
        {
            ((RelativeLayout)findViewById(R.id.layout_button1)).setLayoutParams(new LinearLayout.LayoutParams(TravelUtils.dip2px(context, 150F), -2));
        }
        if(flag1 && !flag && byte1 == 0)
        {
            ((LinearLayout)findViewById(R.id.layout_button2)).setLayoutParams(new LinearLayout.LayoutParams(TravelUtils.dip2px(context, 150F), -2));
        }
        if(byte1 != 0 && !flag && !flag1)
        {
            ((LinearLayout)findViewById(R.id.layout_button3)).setLayoutParams(new LinearLayout.LayoutParams(TravelUtils.dip2px(context, 150F), -2));
        }
    }

    public void setButton1(CharSequence charsequence, View.OnClickListener onclicklistener)
    {
        // A null listener leaves the row's visibility and text untouched.
        if(onclicklistener == null)
        {
            return;
        } else
        {
            Button button = (Button)findViewById(R.id.button1);
            // Empty or null text keeps the button label from the layout.
            if(!TextUtils.isEmpty(charsequence))
                button.setText(charsequence);
            findViewById(R.id.layout_button1).setVisibility(View.VISIBLE);
            button.setOnClickListener(new Button1ClickListener(this,onclicklistener));
            return;
        }
    }

    public void setButton2(CharSequence charsequence, View.OnClickListener onclicklistener)
    {
        if(onclicklistener == null)
        {
            return;
        } else
        {
            Button button = (Button)findViewById(R.id.button2);
            if(!TextUtils.isEmpty(charsequence))
                button.setText(charsequence);
            findViewById(R.id.layout_button2).setVisibility(View.VISIBLE);
            button.setOnClickListener(new Button2ClickListener(this,onclicklistener));
            return;
        }
    }

    public void setCancelButton(View.OnClickListener onclicklistener)
    {
        if(onclicklistener == null)
        {
            return;
        } else
        {
            Button button = (Button)findViewById(R.id.button3);
            findViewById(R.id.layout_button3).setVisibility(View.VISIBLE);
            button.setSingleLine(true);
            // The cancel label always comes from the pub_cancel string on a single line; the
            // caller cannot supply text.
            button.setText(R.string.pub_cancel);
            button.setOnClickListener(new CancelClickListener(this,onclicklistener));
            return;
        }
    }

    public void setMessage(CharSequence charsequence)
    {
        ((TextView)findViewById(R.id.message)).setText(charsequence);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Setting the content view here is what makes the findViewById lookups in every setter
        // work.
        setContentView(R.layout.dialog_custom);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        // The cast truncates the product; a 720px wide display gives a 648px wide dialog.
        layoutparams.width = (int)((double)display.getWidth() * 0.90000000000000002D);
        getWindow().setAttributes(layoutparams);
    }

    /**
     * Writes to the layout's alertTitle view instead of the platform title, so it also needs
     * onCreate to have run.
     */
    @Override
    public void setTitle(CharSequence charsequence)
    {
        ((TextView)findViewById(R.id.alertTitle)).setText(charsequence);
    }
}
