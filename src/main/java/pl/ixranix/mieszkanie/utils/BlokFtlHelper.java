/*
 * Expands text blocks that reference one another through #BLOK_<nazwa># or #BLOK_<numer># markers,
 * then substitutes the expanded blocks into a template. przetworzBloki first finds which blocks
 * each block's text references and marks blocks with no references as done. It then resolves the
 * rest in repeated passes until all are done, and finally replaces the markers in the template.
 * The content of the BlokFtl objects passed in is changed in place.
 */
package pl.ixranix.mieszkanie.utils;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;

public class BlokFtlHelper {

    public static String przetworzBloki(String template, List<BlokFtl> bloki) {

        Set<BlokFtl> blokiGotowe = new HashSet<>(bloki);
        Multimap<BlokFtl, BlokFtl> blokiZalezne = blokiZalezneOdInnych(bloki);
        // Blocks whose text holds no marker are ready at once.
        blokiGotowe.removeAll(blokiZalezne.keySet());

        Map<BlokFtl, Boolean> obliczone = new HashMap<>();

        for (BlokFtl blok : blokiGotowe) {
            obliczone.put(blok, Boolean.TRUE);
        }
        for (BlokFtl blok : blokiZalezne.keySet()) {
            obliczone.put(blok, Boolean.FALSE);
        }

        // Repeats until every dependent block is expanded; a block is filled in only once all
        // blocks it references are done. Example: A = "x #BLOK_B#", B = "y" gives A = "x y".
        // Blocks that reference each other in a cycle cannot be expanded and are rejected.
        while (!obliczone.entrySet().stream().filter(e -> e.getValue().equals(Boolean.FALSE)).collect(Collectors.toList()).isEmpty()) {
            boolean postep = false;
            for (BlokFtl blok : blokiZalezne.keySet()) {
                Collection<BlokFtl> wymaganeBloki = blokiZalezne.get(blok);
                boolean czyMoznaObliczyc = true;
                for (BlokFtl b : wymaganeBloki) {
                    // Every referenced block comes from the same list, so it always has an entry
                    // in obliczone.
                    if (obliczone.get(b).equals(Boolean.FALSE)) {
                        czyMoznaObliczyc = false;
                    }
                }
                if (czyMoznaObliczyc) {
                    for (BlokFtl b : wymaganeBloki) {
                        // Markers by number and by name are both replaced; whichever form the text
                        // does not use simply matches nothing.
                        blok.setTresc(blok.getTresc().replace("#BLOK_" + b.getNumer() + "#", b.getTresc()));
                        blok.setTresc(blok.getTresc().replace("#BLOK_" + b.getNazwa() + "#", b.getTresc()));
                    }
                    // Progress counts only blocks newly set to TRUE. A pass that expands none
                    // means the remaining blocks wait on each other, including a block that
                    // contains its own marker, and the method fails.
                    if (Boolean.FALSE.equals(obliczone.put(blok, Boolean.TRUE))) {
                        postep = true;
                    }
                }
            }
            if (!postep) {
                throw new IllegalArgumentException("Cyclic block references");
            }
        }

        // Blocks are substituted in list order, and their content is already expanded, so one pass
        // over the template suffices; markers with no matching block stay in the template.
        for (BlokFtl blok : bloki) {
            template = template.replace("#BLOK_" + blok.getNumer() + "#", blok.getTresc());
            template = template.replace("#BLOK_" + blok.getNazwa() + "#", blok.getTresc());
        }
        return template;
    }

    private static Multimap<BlokFtl, BlokFtl> blokiZalezneOdInnych(List<BlokFtl> bloki) {
        Multimap<BlokFtl, BlokFtl> multimap = ArrayListMultimap.create();
        for (BlokFtl blok : bloki) {
            // A block depends on every block whose name or number marker occurs in its text.
            for (Map.Entry<String, BlokFtl> entry : mapaNazw(bloki).entries()) {
                if (blok.getTresc().contains(entry.getKey())) {
                    multimap.put(blok, entry.getValue());
                }
            }
        }
        return multimap;
    }

    private static Multimap<String, BlokFtl> mapaNazw(List<BlokFtl> bloki) {
        Multimap<BlokFtl, String> multimap = ArrayListMultimap.create();
        for (BlokFtl blok : bloki) {
            multimap.put(blok, "#BLOK_" + blok.getNazwa() + "#");
            multimap.put(blok, "#BLOK_" + blok.getNumer() + "#");
        }
        // Inverting yields marker to blocks, so blocks sharing a name or number all appear under
        // that marker.
        return ImmutableMultimap.copyOf(multimap).inverse();
    }
}
