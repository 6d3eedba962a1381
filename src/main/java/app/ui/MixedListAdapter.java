/*
 * The constructor used decides the kind, and every method branches on it. Language rows show a
 * flag and a native name, put a check mark on the current language, and send taps to
 * DispatchingClickListener with kind 0. Session rows show a date, a rest or holiday badge, the
 * check-in and check-out times and an incomplete label, and send taps to DispatchingClickListener
 * with kind 4. The three untyped fields change meaning with the kind and are cast on each use, so
 * a value of the wrong type makes the cast fail.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.melrinex.R;
import com.example.melrinex.data.HolidayType;
import com.example.melrinex.data.WorkSession;
import com.example.melrinex.data.WorkSessionUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

/** Serves the language list (kind 0) and the work session list (kind 1). */
public final class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by whichever constructor runs and never changed afterwards.
     */
    public final int kind;
    // In the language list this holds the current language tag.
    public Serializable tagOrTimeFormat;
    /**
     * Kind 0: the selection handler. Kind 1: the ArrayList of WorkSessionListItem rows.
     */
    public final Object onSelectedOrItems;
    /**
     * Kind 0: the list of LanguageOption. Kind 1: the row click callback.
     */
    public final Object optionsOrOnItemClick;

    /**
     * The order of the given list is the row order.
     */
    public MixedListAdapter(List<LanguageOption> languages, String currentLanguageTag, LanguageSelectedHandler onSelected, Object backDispatcher) {
        this.kind = 0;
        this.optionsOrOnItemClick = languages;
        this.onSelectedOrItems = onSelected;
        this.tagOrTimeFormat = currentLanguageTag;
    }

    public MixedListAdapter(SessionOrLocationCallback onItemClick) {
        this.kind = 1;
        this.optionsOrOnItemClick = onItemClick;
        // The session list starts empty, so getItemCount returns 0 until rows are added to it.
        this.onSelectedOrItems = new ArrayList();
        // Times use a 24-hour pattern in the device's default locale at construction, e.g. 18:05.
        this.tagOrTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((List) this.optionsOrOnItemClick).size();
            default:
                return ((ArrayList) this.onSelectedOrItems).size();
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        String checkOutText;
        switch (this.kind) {
            case 0: {
                OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
                final LanguageOption languageOption = (LanguageOption) ((List) this.optionsOrOnItemClick).get(position);
                final View view = optionViewHolder.itemView;
                final MixedListAdapter mixedListAdapter = optionViewHolder.adapter;
                final String nativeName = languageOption.nativeName;
                optionViewHolder.flagText.setText(languageOption.flagEmoji);
                // The check mark is added when the option's tag equals the stored current tag:
                // with current tag "ko" the Korean row reads "한국어 ✓".
                optionViewHolder.nameText.setText(languageOption.languageTag.equals((String) mixedListAdapter.tagOrTimeFormat) ? nativeName.concat(" ✓") : nativeName);
                view.setAlpha(1.0f);
                // A new listener is set on each bind, replacing the one left on a recycled view.
                view.setOnClickListener(new DispatchingClickListener(0, languageOption, mixedListAdapter));
                return;
            }
            default: {
                WorkSessionViewHolder sessionViewHolder = (WorkSessionViewHolder) holder;
                WorkSessionListItem item = (WorkSessionListItem) ((ArrayList) this.onSelectedOrItems).get(position);
                TextView statusView = sessionViewHolder.incompleteText;
                MixedListAdapter listAdapter = sessionViewHolder.adapter;
                // Read through the adapter the holder was created with, which is this adapter.
                DateFormat timeFormat = (SimpleDateFormat) listAdapter.tagOrTimeFormat;
                TextView badgeView = sessionViewHolder.holidayBadge;
                WorkSession session = item.session;
                View itemView = sessionViewHolder.itemView;
                Context context = itemView.getContext();
                TextView labelView = sessionViewHolder.dateText;
                WorkSessionUtils utils = WorkSessionUtils.INSTANCE;
                String attributedDate = session.getAttributedDate();
                // The date shown is the session's attributed date, formatted by WorkSessionUtils.
                labelView.setText(WorkSessionUtils.formatLocalizedDate(attributedDate));
                HolidayType holidayType = item.holidayType;
                // Each branch sets visibility explicitly because row views are reused; without the
                // NONE branch a badge from an earlier row would stay visible. Statutory,
                // substitute and temporary holidays share one badge.
                switch (holidayType) {
                    case WEEKLY_REST:
                        badgeView.setText(context.getString(R.string.badge_weekly_rest));
                        badgeView.setBackgroundResource(R.drawable.bg_badge_weekly_rest);
                        badgeView.setVisibility(View.VISIBLE);
                        break;
                    case STATUTORY:
                    case SUBSTITUTE:
                    case TEMPORARY:
                        badgeView.setText(context.getString(R.string.badge_holiday));
                        badgeView.setBackgroundResource(R.drawable.bg_badge_holiday);
                        badgeView.setVisibility(View.VISIBLE);
                        break;
                    case NONE:
                        badgeView.setVisibility(View.GONE);
                        break;
                    default:
                        // Reached only for an enum value not listed above.
                        throw new NoWhenBranchMatchedException();
                }
                // Check-in is epoch milliseconds wrapped in a Date and formatted as HH:mm.
                String checkInText = context.getString(R.string.session_check_in, timeFormat.format(new Date(session.getCheckIn())));
                // A null check-out shows the not-recorded text in its place.
                Number checkOut = session.getCheckOut();
                if (checkOut != null) {
                    checkOutText = context.getString(R.string.session_check_out, timeFormat.format(new Date(checkOut.longValue())));
                    if (checkOutText == null) {
                        checkOutText = context.getString(R.string.check_not_recorded);
                    }
                } else {
                    checkOutText = context.getString(R.string.check_not_recorded);
                }
                // Both parts are joined into one line by a middle dot with two spaces on each
                // side.
                sessionViewHolder.timeRangeText.setText(checkInText + "  ·  " + checkOutText);
                // The label shows only when WorkSessionUtils flags the session as stale and
                // incomplete; otherwise it is hidden so a reused row doesn't keep it.
                if (WorkSessionUtils.isStaleIncomplete(utils, session)) {
                    statusView.setText(context.getString(R.string.shift_status_incomplete));
                    statusView.setVisibility(View.VISIBLE);
                } else {
                    statusView.setVisibility(View.GONE);
                }
                // Kind 4 gives the listener this adapter and the tapped session.
                itemView.setOnClickListener(new DispatchingClickListener(4, listAdapter, session));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and the layout depends only on kind; views are inflated with
        // attachToRoot false because RecyclerView adds them itself.
        switch (this.kind) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
                return new OptionViewHolder(this, view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_session, parent, false);
                return new WorkSessionViewHolder(this, view);
            }
        }
    }
}
