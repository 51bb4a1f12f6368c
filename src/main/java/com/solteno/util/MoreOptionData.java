/*
 * Builds the visible menu entries from one of two string arrays, chosen by whether vehicle types
 * or option categories are enabled in AppSettings. For each of 20 fixed slots, it reads a
 * visibility flag by calling a numbered AppSettings getter through reflection and finds an icon by
 * a numbered drawable name.
 */
package com.solteno.util;

import android.content.Context;

import com.solteno.MainActivity;
import com.solteno.model.MoreOptionModel;
import com.galdavex.netcab.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Builds the list of MoreOptionModel entries.
 */
public class MoreOptionData
{
    Context context;
    /**
     * Replaced by a new list on each getMoreOptionData call.
     */
    ArrayList<MoreOptionModel> optionList = null;

    public MoreOptionData(MainActivity context)
    {
        this.context = context;
    }

    /**
     * getMoreOptionData() method used for set MoreOptionModel data and return derived data
     * from MoreOptionModel
     *
     * @return ArrayList<MoreOptionModel> optionList
     */
    public ArrayList<MoreOptionModel> getMoreOptionData()
    {
        optionList = new ArrayList<>();

        String[] optionName = null;

        if (AppSettings.getEnableVehicleTypes())
        {
            optionName = context.getResources().
                    getStringArray(R.array.vehicleOptionName);
        }
        else if (AppSettings.getMoreOptionCategory())
        {
            optionName = context.getResources().getStringArray(R.array.optionName);
        }

        // The chosen string array needs at least 20 entries, since every slot reads optionName[i],
        // whether it is visible or not.
        int length = 20;
        for (int i = 0; i < length; i++)
        {
            MoreOptionModel optionModel = new MoreOptionModel();

            // Ids stay the slot index 0–19, so the returned list can skip ids. Names of getters
            // and drawables use the 1-based number i + 1.
            optionModel.setId(i);
            optionModel.setVisible(getOptionVisible(i)); //get settings as string true|false
            optionModel.setOptionName(optionName[i]);
            int iconId = 0;
            if (AppSettings.getEnableVehicleTypes())
            {
                // getIdentifier returns 0 when no drawable has that name, so a missing icon leaves
                // the id at 0.
                iconId = context.getResources().getIdentifier("icon_vehicle_type" + (i + 1), "drawable",
                        context.getPackageName());
            }
            else if (AppSettings.getMoreOptionCategory())
            {
                iconId = context.getResources().getIdentifier("icon_type" + (i + 1), "drawable",
                        context.getPackageName());
            }
            optionModel.setOptionIcon(iconId);
            optionModel.setSelect(false);

            // Compared as text because getOptionVisible turns the getter's result into a string.
            if (optionModel.getVisible().equals("true"))
            {
                optionList.add(optionModel);
            }
        }
        return optionList;
    }

    private String getOptionVisible(int i)
    {
        try
        {
            Method method = null;

            if (AppSettings.getEnableVehicleTypes())
                method = AppSettings.class.getMethod("getVehicleType" + (i + 1) + "Enabled");
            else if (AppSettings.getMoreOptionCategory())
                method = AppSettings.class.getMethod("getType" + (i + 1) + "Enabled");

            // For a static getter, the receiver passed to invoke is ignored. For slot 2 with
            // vehicle types enabled, this calls getVehicleType3Enabled() and returns its value as
            // text.
            return method.invoke(AppSettings.class).toString();
        } catch (Exception exception)
        {
            // Any failure, such as no getter with that number, hides the slot.
            return "false";
        }
    }
}
