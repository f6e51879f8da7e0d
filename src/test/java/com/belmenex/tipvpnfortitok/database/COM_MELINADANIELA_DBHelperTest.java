/*
 * Checks the database helper's server queries under Robolectric: each test first replaces the
 * stored server list, then reads it back through getGoodRandomServer or getUniqueCountries and
 * asserts on host or country names.
 */
package com.belmenex.tipvpnfortitok.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belmenex.tipvpnfortitok.model.COM_MELINADANIELA_Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class COM_MELINADANIELA_DBHelperTest {
    private final COM_MELINADANIELA_DBHelper db = new COM_MELINADANIELA_DBHelper(RuntimeEnvironment.getApplication());

    private static COM_MELINADANIELA_Server server(String host, int ping, long speed, String country) {
        // The country code is the country's first two letters, so a country name shorter than two
        // characters would throw here.
        return new COM_MELINADANIELA_Server(host, "192.0.2.1", ping, speed, country, country.substring(0, 2));
    }

    @Test
    public void goodRandomServerHasPingAtMost100AndSpeedAtLeast10MbitInTheCountryOrAny() {
        // Values sit on the limits: jp-edge meets both exactly, jp-slow is one bit/s too slow and
        // kr-far one ping too high, leaving jp-edge and us eligible.
        db.replaceServers(Arrays.asList(server("jp-edge", 100, 10000000, "Japan"),
                server("jp-slow", 20, 9999999, "Japan"), server("kr-far", 101, 50000000, "Korea"),
                server("us", 20, 50000000, "USA")));
        Set<String> any = new HashSet<>();
        Set<String> japan = new HashSet<>();
        // Forty draws per call give the random pick room to return both eligible hosts.
        for (int i = 0; i < 40; i++) {
            any.add(db.getGoodRandomServer(null).getHostName());
            japan.add(db.getGoodRandomServer("Japan").getHostName());
        }
        assertEquals(new HashSet<>(Arrays.asList("jp-edge", "us")), any);
        assertEquals(new HashSet<>(Arrays.asList("jp-edge")), japan);
        // Korea's only server fails the ping limit, so the result is null rather than a server
        // from another country.
        assertNull(db.getGoodRandomServer("Korea"));
        db.replaceServers(Arrays.asList(server("kr-far", 101, 50000000, "Korea")));
        assertNull(db.getGoodRandomServer(null));
    }

    @Test
    public void uniqueCountriesGivesOneServerPerCountryByName() {
        db.replaceServers(Arrays.asList(server("kr", 20, 1, "Korea"), server("jp1", 20, 1, "Japan"),
                server("jp2", 20, 1, "Japan"), server("at", 20, 1, "Austria")));
        List<String> countries = new ArrayList<>();
        for (COM_MELINADANIELA_Server server : db.getUniqueCountries()) {
            countries.add(server.getCountryLong());
        }
        // Expects Japan once despite jp1 and jp2, and alphabetical order even though Korea was
        // stored first.
        assertEquals(Arrays.asList("Austria", "Japan", "Korea"), countries);
    }
}
