/*
 * A RecyclerView adapter that lists address suggestions in one of two modes, fixed by the
 * constructor used. One mode shows server results as Object arrays, with saved home and work
 * entries put first; the other shows place predictions as string maps. In prediction mode each
 * bound row asks GoogleDistanceMatrix for the distance from the location in SendMessageTask to the
 * place. The row stays hidden until that reply arrives. Taps in both modes go to the
 * IOnAddressSuggestion callback, but only server rows carry coordinates.
 */
package com.solteno.itemadapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.SendMessageTask;
import com.solteno.model.MyLocation;
import com.solteno.responses.GetNearestAddressByNameResponseArray;
import com.solteno.util.GoogleDistanceMatrix;
import com.galdavex.netcab.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressSuggestionArrayAdapter extends RecyclerView.Adapter {
    /**
     * Each array holds the latitude at index 1, the longitude at 2 and the address text at 3. The
     * saved entries added here put -1 at 0 and 4 and their name at 5.
     */
    private List<Object[]> suggestions = new ArrayList<>();
    private List<HashMap<String, String>> suggestionsGoogle = new ArrayList<>();

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, which has no effect as long as stable ids are not turned on.
        return 0;
    }

    private boolean isGoogleSearch = false;
    private IOnAddressSuggestion callback = null;

    public Object[] getItem(int position) {
        return suggestions.get(position);
    }
    /**
     * The boolean is not read; it only sets this overload apart from the public one.
     */
    private HashMap<String, String> getItem(int position, boolean isGoogle) {
        return suggestionsGoogle.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search, parent, false);

        // An anonymous holder is enough because views are looked up by id on each bind.
        return new RecyclerView.ViewHolder(itemView) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isGoogleSearch) {
            final Object[] item = getItem(position);

            TextView tvAddress = holder.itemView.findViewById(R.id.text1);
            TextView tvSubAddress = holder.itemView.findViewById(R.id.tvSubAddress);
            TextView tvDistance = holder.itemView.findViewById(R.id.tvDistance);
            // Server rows show only the address line.
            tvSubAddress.setVisibility(View.GONE);
            tvDistance.setVisibility(View.GONE);

            tvAddress.setText(item[3].toString());
            holder.itemView.findViewById(R.id.text1).setTag(item);
            holder.itemView.setOnClickListener((v) -> {
                if (callback != null) {
                    // item[3] is cast to String, while the coordinates go through toString, so any
                    // number type works for them.
                    callback.onAddressSuggestionClick(position, (String) item[3],
                            item[1].toString(),
                            item[2].toString());
                }
            });
        } else {
            final HashMap<String, String> item = getItem(position, true);
            // get google distance matrix
            double locationLat = SendMessageTask.locationLat;
            double locationLon = SendMessageTask.locationLon;
            // Locale.UK keeps a dot as the decimal separator whatever the device language. For
            // example 45.8150108 and 15.9819189 become "45.815011,15.981919".
            String origins = String.format(Locale.UK, "%.6f,%.6f",
                    locationLat, locationLon);
            // If the map has no place_id key, this becomes "place_id:null".
            String destinations = "place_id:" + item.get("place_id");
            // The row stays hidden until the distance reply arrives. It is then shown even if
            // parsing fails, but with the destination line hidden. A reply for an item that the
            // row no longer shows, once it was bound again, is dropped.
            holder.itemView.setVisibility(View.GONE);
            new GoogleDistanceMatrix(origins, destinations, response -> {
                // Compares by identity against the tag set just after the request starts, so the
                // check expects the reply to come after that line.
                if (holder.itemView.findViewById(R.id.text1).getTag() != item) return;
                TextView tvAddress = holder.itemView.findViewById(R.id.text1);
                TextView tvSubAddress = holder.itemView.findViewById(R.id.tvSubAddress);
                tvAddress.setText(item.get("main_text"));
                tvSubAddress.setText(item.get("secondary_text"));
                holder.itemView.findViewById(R.id.llDestination).setVisibility(View.VISIBLE);
                try {
                    // Reads rows[0].elements[0].distance.text. Any missing part throws
                    // JSONException, which hides the destination line.
                    JSONObject jObject = new JSONObject(response);
                    JSONArray jArray = jObject.getJSONArray("rows");
                    String compoundDistance = jArray.getJSONObject(0).getJSONArray(
                            "elements").getJSONObject(0).getJSONObject(
                            "distance").getString("text");
                    TextView tvDistance = holder.itemView.findViewById(R.id.tvDistance);
                    tvDistance.setText(compoundDistance);

                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.itemView.findViewById(R.id.llDestination).setVisibility(View.GONE);
                }
                // Reached on both success and failure, so the row always becomes visible once a
                // reply matches.
                holder.itemView.setVisibility(View.VISIBLE);
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            holder.itemView.findViewById(R.id.text1).setTag(item);
            // A prediction has no coordinates yet, so lat and lon are null; the caller fetches them.
            holder.itemView.setOnClickListener((v) -> {
                if (callback != null) {
                    // The secondary text is passed as the address.
                    callback.onAddressSuggestionClick(position, item.get("secondary_text"), null, null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list the constructor filled.
        return !isGoogleSearch ? suggestions.size() : suggestionsGoogle.size();
    }

    public interface IOnAddressSuggestion {
        void onAddressSuggestionClick(int position, String address, String lat, String lon);
    }

    /**
     * Keeps the result list itself and inserts into it. Work goes in at 0 first and home after it,
     * so home ends up first and work second. A null response gives an empty list.
     */
    public AddressSuggestionArrayAdapter(Context context, GetNearestAddressByNameResponseArray response,
                                         IOnAddressSuggestion callback) {
        if (response != null) {
            suggestions = response.getResultList();
            // Both saved places are read from the "MyLocations" preferences and added only when
            // marked Saved.
            MyLocation work = new MyLocation("work", context.getSharedPreferences("MyLocations", Context.MODE_PRIVATE));
            if (work.Saved) {
                suggestions.add(0,new Object[]{-1,
                        work.Latitude,
                        work.Longitude,
                        work.Address,
                        -1,
                        "work"});
            }
            MyLocation home = new MyLocation("home", context.getSharedPreferences("MyLocations", Context.MODE_PRIVATE));
            if (home.Saved) {
                suggestions.add(0,new Object[]{-1,
                        home.Latitude,
                        home.Longitude,
                        home.Address,
                        -1,
                        "home"});
            }
        } else {
            suggestions = new ArrayList<>();
        }
        this.callback = callback;
    }
    /**
     * Turns on prediction mode for the adapter's lifetime and keeps the caller's list itself. A
     * null list gives an empty one.
     */
    public AddressSuggestionArrayAdapter(Context context, List<HashMap<String, String>> responseGoogle,
                                         IOnAddressSuggestion callback) {
        isGoogleSearch = true;
        if (responseGoogle != null) {
            suggestionsGoogle = responseGoogle;
        } else {
            suggestionsGoogle = new ArrayList<>();
        }
        this.callback = callback;
    }
}
