/*
 * Builds the payment screen. It fills the static titles, instruction, note and button labels, and
 * wires the contact phone and email texts to PaymentOptionClickListener with 0 and 1. One
 * SubscriptionApiClient is created and shared by the status coroutine and the pay button listener.
 * The coroutine receives the account text views, both account groups, the status text, the copy
 * button, the plan radios and the pay button, so which group and values appear is decided there.
 */
package com.example.melrinex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.melrinex.R;
import com.example.melrinex.network.SubscriptionApiClient;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.ActionClickListener;
import app.ui.PaddedContentActivity;
import app.ui.PaymentOptionClickListener;
import app.ui.PaymentStatusContinuation;

public final class PaymentActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_payment);
        ((TextView)this.findViewById(R.id.tvPaymentTitle)).setText(this.getString(R.string.payment_title));
        ((TextView)this.findViewById(R.id.tvPaymentSubtitle)).setText(this.getString(R.string.payment_subtitle));
        // Two alternative groups, one for a ready account and one for an unready one, are both
        // handed to the coroutine.
        final View accountReadyGroup = this.findViewById(R.id.groupAccountReady);
        // The ids and variables pair as Line1 tvBank, Line2 tvAccountNumber, Line3 tvHolder and
        // Line4 tvDepositor, which is not the order of the declarations. Keep this pairing when
        // changing the layout.
        final TextView tvBank = (TextView)this.findViewById(R.id.tvAccountLine1);
        final TextView tvDepositor = (TextView)this.findViewById(R.id.tvAccountLine4);
        final TextView tvAccountNumber = (TextView)this.findViewById(R.id.tvAccountLine2);
        final TextView tvHolder = (TextView)this.findViewById(R.id.tvAccountLine3);
        final View accountUnreadyGroup = this.findViewById(R.id.groupAccountUnready);
        final TextView tvStatus = (TextView)this.findViewById(R.id.tvDepositStatus);
        final Button btnCopy = (Button)this.findViewById(R.id.btnCopyAccount);
        ((TextView)this.findViewById(R.id.tvDepositInstruction)).setText(this.getString(R.string.payment_instruction, this.getString(R.string.payment_pay)));
        ((TextView)this.findViewById(R.id.tvDepositNote)).setText(this.getString(R.string.payment_note));
        btnCopy.setText(this.getString(R.string.payment_copy));
        final RadioGroup planGroup = (RadioGroup)this.findViewById(R.id.rg_plan);
        final RadioButton rbPlan1 = (RadioButton)this.findViewById(R.id.rb_plan_1);
        final RadioButton rbPlan6 = (RadioButton)this.findViewById(R.id.rb_plan_6);
        final RadioButton rbPlan12 = (RadioButton)this.findViewById(R.id.rb_plan_12);
        final Button btnPay = (Button)this.findViewById(R.id.btnRequestPayment);
        btnPay.setText(this.getString(R.string.payment_pay));
        ((TextView)this.findViewById(R.id.tvPaymentContactPhone)).setOnClickListener(new PaymentOptionClickListener(this, 0));
        ((TextView)this.findViewById(R.id.tvPaymentContactEmail)).setOnClickListener(new PaymentOptionClickListener(this, 1));
        // A single client instance serves both the status coroutine and the pay listener.
        final SubscriptionApiClient subscriptionApiClient = new SubscriptionApiClient(this);
        // The status coroutine is launched before the pay listener is attached, and it receives
        // the pay button too.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PaymentStatusContinuation(subscriptionApiClient, rbPlan1, this, rbPlan6, rbPlan12, tvBank, tvDepositor, tvAccountNumber, accountReadyGroup, tvStatus, btnCopy, accountUnreadyGroup, tvHolder, planGroup, btnPay, null));
        // The click handler reads the plan from planGroup when pressed, not when attached.
        btnPay.setOnClickListener(new ActionClickListener(planGroup, this, btnPay, subscriptionApiClient, 2));
    }
}
