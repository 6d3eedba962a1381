/*
 * Handles the confirm tap on the workplace type screen by turning the checked radio button into a
 * WorkplaceType. With no type picked it shows a toast. Otherwise it disables both buttons and
 * starts a coroutine that receives the type together with the profile DAO, the activity and the
 * progress bar. The views and the DAO are passed in at construction and held for that coroutine.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import app.coroutines.CoroutineActionContinuation;
import model.WorkplaceType;
import com.example.melrinex.R;
import com.example.melrinex.data.WorkerProfileDao;
import com.example.melrinex.ui.WorkplaceTypeSelectActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WorkplaceTypeClickListener implements View.OnClickListener {
    public final RadioGroup radioGroup;
    public final WorkplaceTypeSelectActivity activity;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final WorkerProfileDao workerProfileDao;
    public final ProgressBar progressBar;

    public WorkplaceTypeClickListener(RadioGroup radioGroup, WorkplaceTypeSelectActivity activity, Button primaryButton, Button secondaryButton, WorkerProfileDao workerProfileDao, ProgressBar progressBar) {
        this.radioGroup = radioGroup;
        this.activity = activity;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.workerProfileDao = workerProfileDao;
        this.progressBar = progressBar;
    }

    @Override
    public final void onClick(View view) {
        // getCheckedRadioButtonId returns -1 when nothing is checked; that value and any id not
        // listed below end in the null branch.
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        WorkplaceType workplaceType;
        if (checkedRadioButtonId == R.id.rb_select_fivedays) {
            workplaceType = WorkplaceType.GENERAL;
        } else if (checkedRadioButtonId == R.id.rb_select_shift) {
            workplaceType = WorkplaceType.UNDER_FIVE;
        } else if (checkedRadioButtonId == R.id.rb_select_freelancer) {
            workplaceType = WorkplaceType.AGRICULTURE;
        } else {
            workplaceType = null;
        }
        if (workplaceType == null) {
            // Nothing is disabled on this path, so the user can pick a type and tap again.
            Toast.makeText(activity, activity.getString(R.string.workplace_type_required), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both buttons are disabled before the launch so another tap can't start a second
        // coroutine; this listener does not enable them again.
        primaryButton.setEnabled(false);
        secondaryButton.setEnabled(false);
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineActionContinuation(workerProfileDao, workplaceType, activity, progressBar, null, 7));
    }
}
