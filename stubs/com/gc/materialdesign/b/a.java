/*
 * Stand-in for MaterialDesignLibrary's message dialog (obfuscated name "a"): a title, a message
 * and one accept button (id android.R.id.button1) that closes the dialog and runs the action set
 * with a(listener).
 */
package com.gc.materialdesign.b;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a extends Dialog {
    private View.OnClickListener acceptAction;

    public a(Context context, String title, String message) {
        super(context);
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        Button accept = new Button(context);
        accept.setId(android.R.id.button1);
        accept.setText("Accept");
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (acceptAction != null) {
                    acceptAction.onClick(v);
                }
            }
        });
        layout.addView(accept);
        setContentView(layout);
    }

    /** Sets the accept button's action. */
    public void a(View.OnClickListener listener) {
        acceptAction = listener;
    }
}
