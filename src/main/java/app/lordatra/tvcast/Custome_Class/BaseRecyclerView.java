/*
 * A RecyclerView that can swap itself with a separate empty-state view. When an adapter is
 * attached, it registers an observer on it. The observer hides the list and shows emptyView
 * whenever the adapter reports zero items, and does the reverse otherwise. Nothing changes while
 * emptyView or the adapter is null.
 */
package app.lordatra.tvcast.Custome_Class;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerView extends RecyclerView {
    private View emptyView;
    /**
     * Only onChanged is overridden, so only a full notifyDataSetChanged re-checks the count.
     * Item-range notifications such as notifyItemInserted fall to AdapterDataObserver's empty
     * defaults and leave visibility as it was.
     */
    private AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    BaseRecyclerView.this.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    BaseRecyclerView.this.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter, if any, stops notifying this view.
        if (getAdapter() != null) {
            // Without this unregister, the replaced adapter would keep toggling this view's
            // visibility from its own item count.
            getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        // Runs the check once right away, so visibility matches the new adapter, or the lack of
        // one, before any data change is reported.
        adapterDataObserver.onChanged();
    }
}
