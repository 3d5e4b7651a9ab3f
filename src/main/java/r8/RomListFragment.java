/*
 * onCreateView() inflates the list layout and binds SplashActivity.items, a shared static list,
 * through an ArrayAdapter. A tap builds a DetailActivity intent from the tapped item and hands it
 * to the interstitial of the host MainActivity's AdManager. The list must be filled before the
 * view is created, and the fragment must live in a MainActivity.
 */
package r8;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evmerio.roms.downloader.Activities.DetailActivity;
import com.evmerio.roms.downloader.Activities.MainActivity;
import com.evmerio.roms.downloader.Activities.SplashActivity;
import com.ppsspp.roms.downloader.R;

import w8.RomItem;

/**
 * Lists the packs of SplashActivity.items, a row each; a tap opens Detail through MainActivity's
 * interstitial.
 */
public class RomListFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rom_list, container, false);
        ListView list = view.findViewById(R.id.rom_list);
        list.setAdapter(new ArrayAdapter<RomItem>(requireContext(), R.layout.item_rom, R.id.rom_title, SplashActivity.items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // super.getView() recycles or inflates item_rom and fills rom_title with the
                // item's toString(); the two setText calls then overwrite it with the title and
                // fill the description.
                View row = super.getView(position, convertView, parent);
                RomItem item = getItem(position);
                ((TextView) row.findViewById(R.id.rom_title)).setText(item.title);
                ((TextView) row.findViewById(R.id.rom_description)).setText(item.description);
                return row;
            }
        });
        list.setOnItemClickListener((parent, row, position, id) -> openDetail(SplashActivity.items.get(position)));
        return view;
    }

    private void openDetail(RomItem item) {
        Intent intent = new Intent(requireContext(), DetailActivity.class);
        // The item's index is its entry in the loader's preview list, not its row in this list.
        intent.putExtra(DetailActivity.positionExtra, item.index);
        intent.putExtra(DetailActivity.titleExtra, item.title);
        intent.putExtra(DetailActivity.descriptionExtra, item.description);
        intent.putExtra(DetailActivity.filePackExtra, item.link);
        ((MainActivity) requireActivity()).adManager.showInterstitialAd(intent, false);
    }
}
