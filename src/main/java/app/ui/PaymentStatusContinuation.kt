package app.ui

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.example.melrinex.R
import com.example.melrinex.network.AuthApiException
import com.example.melrinex.network.SubscriptionApiClient
import com.example.melrinex.ui.PaymentActivity
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the subscription status and the payment info for the payment screen and fills the views
 * it is handed: the status line, the four account lines (bank, number, holder, depositor name),
 * the copy button, the plan prices, and which of the account groups shows. The plans and the pay
 * button stay usable only while the account is ready.
 */
class PaymentStatusContinuation(
    private val client: SubscriptionApiClient,
    private val rbPlan1: RadioButton,
    private val activity: PaymentActivity,
    private val rbPlan6: RadioButton,
    private val rbPlan12: RadioButton,
    private val tvBank: TextView,
    private val tvDepositor: TextView,
    private val tvAccountNumber: TextView,
    private val accountReadyGroup: View,
    private val tvStatus: TextView,
    private val btnCopy: Button,
    private val accountUnreadyGroup: View,
    private val tvHolder: TextView,
    private val planGroup: RadioGroup,
    private val btnPay: Button,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val status = client.getStatus().status
            tvStatus.text = "구독 상태: " + when (status) {
                "active" -> "이용 중"
                "expired" -> "만료"
                else -> status
            }
            val info = client.getPaymentInfo()
            val ready = info.accountReady
            accountReadyGroup.visibility = if (ready) View.VISIBLE else View.GONE
            accountUnreadyGroup.visibility = if (ready) View.GONE else View.VISIBLE
            planGroup.visibility = if (ready) View.VISIBLE else View.GONE
            btnPay.isEnabled = ready
            if (!ready) {
                return
            }
            tvBank.text = "은행: " + info.bankName
            tvAccountNumber.text = "계좌번호: " + info.accountNumber
            tvHolder.text = "예금주: " + info.accountHolder
            tvDepositor.text = "입금자명: " + info.depositorName
            btnCopy.setOnClickListener(DispatchingClickListener(1, activity, info.accountNumber))
            // Each plan shows its price from the pricing table, keyed by the number of months.
            for ((radio, months) in listOf(rbPlan1 to 1, rbPlan6 to 6, rbPlan12 to 12)) {
                val price = info.pricing?.get(months.toString()) ?: continue
                radio.text = radio.text.toString() + " · " + String.format(Locale.KOREA, "%,d", price) + "원"
            }
        } catch (e: AuthApiException) {
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show()
        }
    }
}
