/*
 * Runs one of two jobs as a suspend block: deleting the account from MainActivity, or switching
 * the app language from LanguageSettingsActivity. The type code picks the job, and run() casts the
 * two untyped arguments back in that job's branch. Both branches show toasts, dismiss dialogs or
 * finish activities, so they must run where views can be touched. The language branch hands the
 * server sync to a separate IO coroutine and finishes the activity without waiting for it.
 */
package app.melrinex.tasks

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.example.melrinex.MainActivity
import com.example.melrinex.R
import com.example.melrinex.data.TokenManager
import com.example.melrinex.network.AccountApiClient
import com.example.melrinex.ui.LanguageSettingsActivity
import com.example.melrinex.ui.TutorialActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locale.LocaleUpdater
import app.network.NetworkSyncCoroutine
import java.util.Locale
import kotlin.coroutines.Continuation

/**
 * Coroutine task: withdraws the account (TYPE_WITHDRAW) or applies the chosen language (TYPE_LANGUAGE_APPLY).
 * For TYPE_LANGUAGE_APPLY, first is the language tag and second is the LanguageSettingsActivity.
 */
class LanguageApplyTask(
    private val type: Int,
    private val isSilent: Boolean,
    private val first: Any,
    private val second: Any
) : suspend (CoroutineScope) -> Unit {
    // The creators' shapes: withdraw (activity, deleteNow, dialog, null), language (tag, activity, restart, null).
    constructor(activity: MainActivity, isSilent: Boolean, dialog: Any, completion: Continuation<*>?) : this(TYPE_WITHDRAW, isSilent, activity, dialog)
    /**
     * Both secondary constructors reorder the callers' arguments into type, isSilent, first and
     * second, and the completion argument is not kept.
     */
    constructor(tag: String, activity: LanguageSettingsActivity, isSilent: Boolean, completion: Continuation<*>?) : this(TYPE_LANGUAGE_APPLY, isSilent, tag, activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * first and second mean different things per type, and a mismatched pair throws
     * ClassCastException at the cast. Other type values do nothing.
     */
    suspend fun run() {
        when (type) {
            TYPE_WITHDRAW -> {
                val activity = first as MainActivity
                val alertDialog = second as AlertDialog
                try {
                    // Tokens are cleared only after withdraw returns. If it throws, the catch
                    // keeps the tokens and shows the failure toast instead.
                    AccountApiClient(activity).withdraw(isSilent)
                    TokenManager.clearTokens(activity)
                    alertDialog.dismiss()
                    Toast.makeText(
                        activity,
                        activity.getString(if (isSilent) R.string.delete_account_success_forced else R.string.delete_account_success),
                        Toast.LENGTH_LONG
                    ).show()
                    // These are called after the tokens are cleared, so the views are refreshed
                    // from the cleared state.
                    activity.updateLoginViews()
                    activity.updateMenuVisibility()
                } catch (e: Exception) {
                    alertDialog.dismiss()
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.delete_account_failed),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            TYPE_LANGUAGE_APPLY -> {
                val tag = first as String
                val activity = second as LanguageSettingsActivity
                delay(200)
                // The whole tag, for example "en-US", is applied as the app locale, but only its
                // language part is sent to the server below.
                val appLocale = LocaleListCompat.forLanguageTags(tag)
                AppCompatDelegate.setApplicationLocales(appLocale)
                LocaleUpdater.update(activity.applicationContext)
                if (TokenManager.hasRefreshToken(activity)) {
                    val context = activity.applicationContext
                    val locales = AppCompatDelegate.getApplicationLocales()
                    // An empty list and a null first entry both fall back to the device default.
                    // Only the language is kept, and "id" becomes "in", so "id-ID" sends "in" and
                    // "fr-CA" sends "fr".
                    val languageTag = if (!locales.isEmpty) {
                        val locale = locales[0] ?: Locale.getDefault()
                        if (locale.language == "id") "in" else locale.language
                    } else {
                        val locale = Locale.getDefault()
                        if (locale.language == "id") "in" else locale.language
                    }
                    // The sync runs in its own IO scope with the application context. It is not
                    // cancelled with this task and outlives activity.finish(), and run() does not
                    // wait for it.
                    CoroutineScope(Dispatchers.IO).launch {
                        NetworkSyncCoroutine(context, languageTag, 1).run()
                    }
                }
                // When isSilent is true, the branch stores the flag and opens TutorialActivity
                // before finishing; otherwise the activity only closes.
                if (isSilent) {
                    // Records that a language has been chosen once
                    activity.getSharedPreferences("melrinex_language_prefs", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("language_selected_once", true)
                        .apply()
                    activity.startActivity(Intent(activity, TutorialActivity::class.java))
                }
                activity.finish()
            }
        }
    }

    /**
     * Any other type value makes run() do nothing.
     */
    companion object {
        const val TYPE_WITHDRAW = 0
        const val TYPE_LANGUAGE_APPLY = 1
    }
}
