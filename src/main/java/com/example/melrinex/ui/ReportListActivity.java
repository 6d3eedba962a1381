/*
 * Lists reports in a vertical RecyclerView. One ReportsApiClient is shared by the adapter's
 * TaggedInvokeFunction and by a coroutine on the lifecycle scope. The coroutine gets the adapter,
 * the empty-state text and this activity.
 */
package com.example.melrinex.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.coroutines.CoroutineActionContinuation;

import com.example.melrinex.R;
import com.example.melrinex.data.TaggedInvokeFunction;
import com.example.melrinex.network.ReportsApiClient;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.PaddedContentActivity;
import app.ui.ReportAdapter;

public final class ReportListActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_report_list);
        ((TextView)this.findViewById(R.id.tvReportListTitle)).setText(this.getString(R.string.report_list_title));
        final TextView emptyText = (TextView)this.findViewById(R.id.tvReportListEmpty);
        // This initial text stays until the loader below updates emptyText.
        emptyText.setText(this.getString(R.string.report_list_empty));
        final RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rvReports);
        // A LinearLayoutManager with no other arguments gives a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final ReportsApiClient reportsApiClient = new ReportsApiClient(this);
        // The adapter gets a TaggedInvokeFunction built with 1, this activity and the shared
        // client.
        final ReportAdapter adapter = new ReportAdapter(new TaggedInvokeFunction(1, this, reportsApiClient));
        recyclerView.setAdapter(adapter);
        // The adapter is attached before the coroutine starts, so anything the coroutine hands to
        // it goes to the list already on screen.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineActionContinuation(reportsApiClient, adapter, emptyText, this, null, 5));
    }
}
