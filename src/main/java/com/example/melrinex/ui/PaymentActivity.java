package com.example.melrinex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.melrinex.network.SubscriptionApiClient;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.ActionClickListener;
import app.ui.PaddedContentActivity;
import app.ui.PaymentOptionClickListener;
import app.ui.PaymentStatusContinuation;

/**
 * Shows subscription status and lets the user pick a plan from the radio buttons.
 */
public final class PaymentActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427364);
        ((TextView)this.findViewById(2131231301)).setText(this.getString(2131755343));
        ((TextView)this.findViewById(2131231300)).setText(this.getString(2131755333));
        final View viewById = this.findViewById(2131231002);
        final TextView textView = (TextView)this.findViewById(2131231251);
        final TextView textView2 = (TextView)this.findViewById(2131231254);
        final TextView textView3 = (TextView)this.findViewById(2131231252);
        final TextView textView4 = (TextView)this.findViewById(2131231253);
        final View viewById2 = this.findViewById(2131231003);
        final TextView textView6 = (TextView)this.findViewById(2131231278);
        final Button button = (Button)this.findViewById(2131230837);
        ((TextView)this.findViewById(2131231276)).setText(this.getString(2131755330, this.getString(2131755339)));
        ((TextView)this.findViewById(2131231277)).setText(this.getString(2131755331));
        button.setText(this.getString(2131755329));
        final RadioGroup radioGroup = (RadioGroup)this.findViewById(2131231138);
        final RadioButton radioButton = (RadioButton)this.findViewById(2131231127);
        final RadioButton radioButton2 = (RadioButton)this.findViewById(2131231129);
        final RadioButton radioButton3 = (RadioButton)this.findViewById(2131231128);
        final Button button2 = (Button)this.findViewById(2131230846);
        button2.setText(this.getString(2131755339));
        ((TextView)this.findViewById(2131231299)).setOnClickListener(new PaymentOptionClickListener(this, 0));
        ((TextView)this.findViewById(2131231298)).setOnClickListener(new PaymentOptionClickListener(this, 1));
        // One client serves both the status load and the subscribe click, so both talk to the same
        // instance.
        final SubscriptionApiClient subscriptionApiClient = new SubscriptionApiClient(this);
        // The loader receives every view it may update. The click may fire before it finishes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PaymentStatusContinuation(subscriptionApiClient, radioButton, this, radioButton2, radioButton3, textView, textView2, textView3, viewById, textView6, button, viewById2, textView4, radioGroup, button2, null));
        // The click handler reads the plan from radioGroup when pressed, not when attached.
        button2.setOnClickListener(new ActionClickListener(radioGroup, this, button2, subscriptionApiClient, 2));
    }
}
