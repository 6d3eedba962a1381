package app.ui

import android.widget.RadioButton
import com.example.melrinex.data.WorkerProfileDao
import kotlinx.coroutines.CoroutineScope

/**
 * Checks the radio of the stored workplace type on WorkplaceTypeSelectActivity; ordinals 0 to 2
 * are the three radios, UNSET or no profile leaves all unchecked.
 */
class WorkplaceTypePreselectTask(
    private val dao: WorkerProfileDao,
    private val rbGeneral: RadioButton,
    private val rbUnderFive: RadioButton,
    private val rbAgriculture: RadioButton
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val type = dao.getProfile()?.workplaceType ?: return
        listOf(rbGeneral, rbUnderFive, rbAgriculture).getOrNull(type.ordinal)?.isChecked = true
    }
}
