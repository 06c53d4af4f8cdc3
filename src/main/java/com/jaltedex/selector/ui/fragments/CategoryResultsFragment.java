/*
 * Lists the items posted on the event bus, one card per item, with one label-and-value row for
 * each label of the current Category. A Category event installs a new adapter, and each
 * ItemsHolder replaces the adapter's contents. Each card is built once with as many rows as the
 * category has labels and is then recycled through holder objects kept in view tags. Items with a
 * non-empty disclaimer show a title and a dog-ear, and tapping them sends "kick_back" to the
 * hosting activity through ResultsListener.
 */
package com.jaltedex.selector.ui.fragments;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltedex.selector.events.EventBus;
import com.jaltedex.selector.events.messages.ItemsHolder;
import com.jaltedex.selector.data.Category;
import com.jaltedex.selector.data.Item;
import com.jaltedex.stihlsoutheast.selector.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CategoryResultsFragment extends ListFragment
{
    private Category category;
    private ResultsAdapter adapter;
    private ResultsListener listener;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The cast throws ClassCastException if the activity does not implement ResultsListener.
        this.listener = (ResultsListener) activity;
    }

    @Override
    public void onDestroy()
    {
        listener = null;

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.list_with_header, container, false);

        // Passing the container as root attaches the results header inside it.
        inflater.inflate(R.layout.list_header_results, (FrameLayout) view.findViewById(R.id.headerContainer));

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        EventBus.register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.unregister(this);

        super.onStop();
    }

    @Subscribe
    public void handleCategory(Category category)
    {
        this.category = category;

        // A new adapter per category means cards built for another category's label count are not
        // handed back by the old adapter.
        adapter = new ResultsAdapter();
        setListAdapter(adapter);
    }

    @Subscribe
    public void handleSelectedItems(ItemsHolder holder)
    {
        // Replaces the previous results instead of appending to them.
        adapter.clear();
        adapter.addAll(holder.getItems());
    }

    /**
     * Builds a card with one row per category label; only the number of labels matters here, so
     * three labels give three rows. The row holders and the card's holder are stored as tags so
     * getView can fill a card without searching its view tree.
     */
    private View createItemView(Context context, ViewGroup parent)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.list_item_category_result, parent, false);

        List<RowHolder> rowHolders = new ArrayList<RowHolder>();
        List<String> categoryLabels = category.getLabels();
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.view_result_fields);
        for (String ignored : categoryLabels)
        {
            final View rowView = LayoutInflater.from(context).inflate(R.layout.list_item_category_result_row, container, false);
            final RowHolder rowHolder = new RowHolder(rowView);
            rowView.setTag(rowHolder);
            rowHolders.add(rowHolder);
            container.addView(rowView);
        }

        view.setTag(new ResultHolder(view, rowHolders));

        return view;
    }

    private class ResultsAdapter extends ArrayAdapter<Item>
    {
        private ResultsAdapter()
        {
            // Resource id 0 is passed because getView builds every view itself.
            super(getActivity(), 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            if (view == null)
            {
                view = createItemView(getContext(), parent);
            }

            final Item item = getItem(position);
            final boolean isOriginal = item.getOriginal();
            final List<String> categoryLabels = category.getLabels();
            final List<String> itemOutputs = item.getOutputs();

            ResultHolder resultHolder = (ResultHolder) view.getTag();

            resultHolder.rootView.setBackgroundResource(isOriginal ? R.color.orange : android.R.color.white);
            // Cleared first because a recycled card may still carry the click listener of an item
            // that had a disclaimer.
            view.setOnClickListener(null);

            resultHolder.originalBadge.setVisibility(item.getOriginal() ? View.VISIBLE : View.GONE);

            // Row i shows label i with output i, so an item's outputs are read in the category's
            // label order.
            for (int i = 0; i < resultHolder.rows.size(); i++)
            {
                final RowHolder rowHolder = resultHolder.rows.get(i);
                final String label = categoryLabels.get(i);
                String content = itemOutputs.get(i);

                rowHolder.labelView.setVisibility(View.VISIBLE);
                rowHolder.valueView.setVisibility(View.VISIBLE);

                rowHolder.labelView.setTextColor(getResources().getColor(isOriginal ? android.R.color.white : R.color.light_grey));

                rowHolder.labelView.setText(label);

                // Null output is shown as empty text, since TextUtils.isEmpty is true for null.
                content = TextUtils.isEmpty(content) ? "" : content;
                rowHolder.valueView.setText(content);

                // The spacer is hidden above the first row only.
                rowHolder.spacer.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            }

            String disclaimer = item.getDisclaimer();

            final boolean hasDisclaimer = !TextUtils.isEmpty(disclaimer);
            if (hasDisclaimer)
            {
                view.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        listener.onActionSelected("kick_back");
                    }
                });
                // Looks up the disclaimer title string by name at runtime in the app's own
                // package.
                int disclaimerTitleId = getResources().getIdentifier("kick_back_disclaimer_title", "string", getContext().getPackageName());
                resultHolder.disclaimerView.setVisibility(View.VISIBLE);
                resultHolder.disclaimerView.setText(getResources().getString(disclaimerTitleId));
            }
            else
            {
                resultHolder.disclaimerView.setVisibility(View.GONE);
            }

            // The dog-ear is shown exactly when the disclaimer is.
            resultHolder.dogearView.setVisibility(hasDisclaimer ? View.VISIBLE : View.GONE);

            return view;
        }
    }

    /**
     * Caches the card's subviews and its row holders so getView does not look them up on every
     * bind.
     */
    private static class ResultHolder
    {
        private final View rootView;
        private final View dogearView;
        private List<RowHolder> rows;
        private final TextView originalBadge;
        private final TextView disclaimerView;

        private ResultHolder(View rootView, List<RowHolder> rowHolders)
        {
            this.rootView = rootView;
            originalBadge = (TextView) rootView.findViewById(R.id.original_equipment);
            dogearView = rootView.findViewById(R.id.view_disclaimer_dogear);
            rows = rowHolders;
            disclaimerView = (TextView) rootView.findViewById(R.id.view_list_item_category_result_disclaimer);
        }
    }

    /**
     * Caches the three views of one label-and-value row.
     */
    private static class RowHolder
    {
        private final TextView labelView;
        private final TextView valueView;
        private final View spacer;

        private RowHolder(View row)
        {
            spacer = row.findViewById(R.id.spacer);
            labelView = (TextView) row.findViewById(R.id.view_list_item_category_result_label);
            valueView = (TextView) row.findViewById(R.id.view_list_item_category_result_value);
        }
    }

    /**
     * The hosting activity implements this to receive action keys from tapped results.
     */
    public interface ResultsListener
    {
        void onActionSelected(String actionKey);
    }
}
