/*
 * Supplies a fixed set of raw map resource IDs as a list of Integer. Each call builds a new list
 * from the same 47 R.raw entries, so callers share no state through this class.
 */
package de.prinerel.android.countryquizzer.googlebilling;

import de.prinerel.android.countryquizzer.R;

import java.util.Arrays;
import java.util.List;

public class BillingData {

    /**
     * Returns the entries in the order written below, which is not strictly alphabetical (italien
     * comes before israel and island). Because the list comes from Arrays.asList, its size is
     * fixed: set replaces an element, but add or remove throws UnsupportedOperationException.
     */
    public static List<Integer> getSimpleAppCountryData() {
        // Each R.raw constant is an int resource ID for a map file. Integer.valueOf boxes it so
        // that Arrays.asList yields a List<Integer> rather than a list holding one int array.
        List<Integer> countrySimple = Arrays.asList(
                Integer.valueOf(R.raw.map_afghanistan), Integer.valueOf(R.raw.map_agypten),
                Integer.valueOf(R.raw.map_albanien), Integer.valueOf(R.raw.map_algerien),
                Integer.valueOf(R.raw.map_argentinien), Integer.valueOf(R.raw.map_athiopien),
                Integer.valueOf(R.raw.map_australien), Integer.valueOf(R.raw.map_belgien),
                Integer.valueOf(R.raw.map_bolivien), Integer.valueOf(R.raw.map_brasilien),
                Integer.valueOf(R.raw.map_china_volksrepublik),
                Integer.valueOf(R.raw.map_danemark),
                Integer.valueOf(R.raw.map_deutschland),
                Integer.valueOf(R.raw.map_elfenbeinkuste),
                Integer.valueOf(R.raw.map_finnland),
                Integer.valueOf(R.raw.map_gabun),
                Integer.valueOf(R.raw.map_griechenland),
                Integer.valueOf(R.raw.map_guyana),
                Integer.valueOf(R.raw.map_italien),
                Integer.valueOf(R.raw.map_israel),
                Integer.valueOf(R.raw.map_island),
                Integer.valueOf(R.raw.map_japan),
                Integer.valueOf(R.raw.map_kanada),
                Integer.valueOf(R.raw.map_kolumbien), Integer.valueOf(R.raw.map_korea_sud),
                Integer.valueOf(R.raw.map_kuba),
                Integer.valueOf(R.raw.map_lettland),
                Integer.valueOf(R.raw.map_luxemburg),
                Integer.valueOf(R.raw.map_madagaskar),
                Integer.valueOf(R.raw.map_marokko),
                Integer.valueOf(R.raw.map_mexiko),
                Integer.valueOf(R.raw.map_mongolei),
                Integer.valueOf(R.raw.map_neuseeland),
                Integer.valueOf(R.raw.map_osterreich),
                Integer.valueOf(R.raw.map_polen),
                Integer.valueOf(R.raw.map_portugal),
                Integer.valueOf(R.raw.map_rumanien),
                Integer.valueOf(R.raw.map_schweiz),
                Integer.valueOf(R.raw.map_tschechien),
                Integer.valueOf(R.raw.map_turkei),
                Integer.valueOf(R.raw.map_turkmenistan),
                Integer.valueOf(R.raw.map_ukraine),
                Integer.valueOf(R.raw.map_ungarn),
                Integer.valueOf(R.raw.map_vereinigtes_konigreich),
                Integer.valueOf(R.raw.map_vietnam),
                Integer.valueOf(R.raw.map_weissrussland),
                Integer.valueOf(R.raw.map_zypern)
                );
        // Returned straight to the caller with no copy and no caching.
        return countrySimple;
    }
}
