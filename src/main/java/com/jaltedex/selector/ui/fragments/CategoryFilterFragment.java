/*
 * Runs a three-level cascade of type, product and model choices for a Category that arrives on the
 * event bus, and posts the items that match the final choice back onto the bus. A Category event
 * rebuilds the segmented type buttons. That fills the product picker for the chosen type, which
 * fills the model picker for the chosen product, which posts an ItemsHolder; each picker change
 * reruns only the levels below it. The chosen type and the two picker indexes live in fields,
 * survive recreation through the instance-state bundle, and drop back to zero whenever the type
 * changes.
 */
package com.jaltedex.selector.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cylerio.widget.segmentedview.SegmentedViewGroup;
import com.cylerio.widget.segmentedview.SegmentedViewGroupItem;
import com.cylerio.widget.styledpicker.StyledPicker;
import com.jaltedex.selector.events.EventBus;
import com.jaltedex.selector.events.messages.ItemsHolder;
import com.jaltedex.selector.data.Category;
import com.jaltedex.selector.data.Item;
import com.jaltedex.stihlsoutheast.selector.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterFragment extends Fragment
{
    private Category category;

    /**
     * Stays null until a category picks a type or onCreate restores one; populateTypes makes it
     * non-null before bindTypeItem compares with it.
     */
    private String selectedType;
    /**
     * Indexes into the product list of selectedType and the model list of the current product;
     * both start at zero.
     */
    private int selectedProductIndex;
    private int selectedModelIndex;

    private SegmentedViewGroup typePicker;
    private StyledPicker productPicker;
    private StyledPicker modelPicker;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On first creation there is no bundle, so the fields keep null and zero and populateTypes
        // falls back to the first type.
        if (savedInstanceState != null)
        {
            selectedType = savedInstanceState.getString("currentType");
            selectedProductIndex = savedInstanceState.getInt("currentProductIndex");
            selectedModelIndex = savedInstanceState.getInt("currentModelIndex");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // These keys must match the ones onCreate reads back.
        outState.putString("currentType", selectedType);
        outState.putInt("currentProductIndex", selectedProductIndex);
        outState.putInt("currentModelIndex", selectedModelIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_category_filter, container, false);

        typePicker = ((SegmentedViewGroup) view.findViewById(R.id.view_types));
        productPicker = ((StyledPicker) view.findViewById(R.id.view_product_selection));
        modelPicker = ((StyledPicker) view.findViewById(R.id.view_model_selection));

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Registering in onStart means handlers only run after onCreateView has set the three
        // picker fields, and unregistering in onStop stops updates to a stopped fragment.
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
        // Kept so the picker listeners can look up product, model and item lists later.
        this.category = category;
        populateTypes();
    }

    private void populateTypes()
    {
        final List<String> types = category.getTypeNames();
        // A restored type that still exists keeps its restored indexes; otherwise the first type
        // is chosen and selectType zeroes both indexes.
        if (selectedType == null || !types.contains(selectedType))
        {
            selectType(types.get(0));
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Clears buttons from a previous category so a repeated event does not add duplicates.
        typePicker.removeAllViews();
        for (String type : types)
        {
            final SegmentedViewGroupItem typeOption = (SegmentedViewGroupItem) inflater.inflate(R.layout.category_type_option, typePicker, false);
            typeOption.setText(type);
            typePicker.addView(typeOption);
        }
        // Binding waits until every button is added, because each listener needs the full list of
        // the other buttons.
        refreshTypeItems();
        populateProducts(selectedType);
    }

    /**
     * Sets each button's checked state from selectedType and attaches a fresh listener. Child i is
     * paired with types.get(i), which matches because populateTypes adds buttons in list order.
     * With three types, button 1 is bound with buttons 0 and 2 as its others.
     */
    private void refreshTypeItems()
    {
        final List<String> types = category.getTypeNames();
        for (int i = 0; i < typePicker.getChildCount(); i++)
        {
            final SegmentedViewGroupItem item = getTypeItem(i);
            final String type = types.get(i);

            final List<SegmentedViewGroupItem> otherItems = new ArrayList<>();
            for (int j = 0; j < typePicker.getChildCount(); j++)
            {
                if (i != j)
                {
                    otherItems.add(getTypeItem(j));
                }
            }

            bindTypeItem(item, type, otherItems);
        }
    }

    private SegmentedViewGroupItem getTypeItem(int position)
    {
        return ((SegmentedViewGroupItem) typePicker.getChildAt(position));
    }

    private void bindTypeItem(final SegmentedViewGroupItem item, final String type, final List<SegmentedViewGroupItem> otherItems)
    {
        // The checked state is set before the new listener is attached, so this call can only fire
        // a listener the button already holds; onTypeToggled removes those first.
        item.setChecked(selectedType.equals(type));
        item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // An uncheck passes a null type, which only rebinds; refreshTypeItems then checks
                // the selected button again, so a tap cannot leave no type selected.
                if (isChecked)
                {
                    onTypeToggled(item, type, otherItems);
                }
                else
                {
                    onTypeToggled(item, null, otherItems);
                }
            }
        });
    }

    private void onTypeToggled(SegmentedViewGroupItem item, String type, List<SegmentedViewGroupItem> otherItems)
    {
        // Detach listeners so that rebinding the items does not trigger this again
        item.setOnCheckedChangeListener(null);
        for (SegmentedViewGroupItem otherItem : otherItems)
        {
            otherItem.setOnCheckedChangeListener(null);
        }

        // Checking a new type zeroes both indexes and rebuilds the products before the buttons are
        // rebound, which unchecks the previously selected one.
        if (type != null)
        {
            selectType(type);
            populateProducts(type);
        }
        refreshTypeItems();
    }

    private void selectType(String type)
    {
        this.selectedType = type;

        // Both indexes pointed into lists for the previous type, so they restart at the first
        // entry.
        selectedProductIndex = 0;
        selectedModelIndex = 0;
    }

    private void populateProducts(final String type)
    {
        // Read before setupPicker runs, because the new listener is not yet attached and the old
        // one has been removed, so the setup cannot change this value.
        final int currentIndex = selectedProductIndex;
        final List<String> products = category.getProductNames(type);

        setupPicker(productPicker, currentIndex, products);
        // The listener captures this type and this product list, so a later change reads names
        // from the list that is shown.
        productPicker.setOnValueChangedListener(new StyledPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(StyledPicker picker, int oldVal, int newVal)
            {
                selectedProductIndex = newVal;
                // A new product has its own model list, so the model choice restarts at its first
                // entry.
                selectedModelIndex = 0;

                populateModels(type, products.get(newVal));
            }
        });
        // Fills the models at once, so every type or category change reaches postItems without
        // user input.
        populateModels(type, products.get(currentIndex));
    }

    private void populateModels(final String type, final String product)
    {
        final int currentIndex = selectedModelIndex;
        final List<String> models = category.getModelNames(type, product);

        setupPicker(modelPicker, currentIndex, models);
        modelPicker.setOnValueChangedListener(new StyledPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(StyledPicker picker, int oldVal, int newVal)
            {
                selectedModelIndex = newVal;
                postItems(type, product, models.get(newVal));
            }
        });
        // Posts items for the current model right away, so the results follow every rebuild and
        // not just picker changes.
        postItems(type, product, models.get(currentIndex));
    }

    /**
     * Removes the old listener first so the value and range changes below cannot fire the previous
     * level's handler. It then clears the old labels, sets the value, sets the range to 0 through
     * size minus one, and finally sets the new labels. For four products the range is 0 to 3.
     */
    private void setupPicker(StyledPicker picker, int currentIndex, List<String> values)
    {
        picker.setOnValueChangedListener(null);
        picker.setDisplayedValues(null);

        picker.setValue(currentIndex);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setWrapSelectorWheel(false);
        picker.setDisplayedValues(values.toArray(new String[values.size()]));
    }

    /**
     * Looks up the items for the full choice and posts them on the main thread, wrapped in an
     * ItemsHolder.
     */
    private void postItems(String type, String product, String model)
    {
        List<Item> items = category.getItems(type, product, model);
        EventBus.postOnMainThread(new ItemsHolder(items));
    }
}
