package pl.ixranix.mieszkanie.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public class DecyzjaUtils {
	
	 /**
	  * Returns the decision with the highest nr above 0. On ties the first one is kept; an empty
	  * list or only nr <= 0 gives null.
	  */
	 public static Decyzja getOstatniaDecyzja(List<Decyzja> decyzje){

	        Decyzja ostatnia = null;
	        int najwyzszyNr = 0;
	        for(Decyzja dec: decyzje){
	           if(dec.getNr() > najwyzszyNr){
	               najwyzszyNr = dec.getNr();
	               ostatnia = dec;
	           }
	        }
	        return ostatnia;
	    }
	    
	    /**
	     * Whether a decision of kind rodzajDecyzji starting on przyznanyOd may follow the newest
	     * decision of the application (getOstatniaDecyzja). The first decision grants or refuses.
	     * After a suspending one only a resuming or discontinuing one may follow; after a paying one
	     * (Constants.DECYZJE_WYPLACAJACE) a changing, suspending or discontinuing one; after a refusing
	     * or discontinuing one none of these. Other kinds (SKO, outside 31..36) need only an earlier
	     * decision. The start may not precede the newest decision's start.
	     */
	    public static boolean czyMoznaDodacDecyzje(Wniosek wniosek, Integer rodzajDecyzji, Date przyznanyOd) {
	        Decyzja ostatnia = getOstatniaDecyzja(wniosek.getDecyzje());
	        if (ostatnia == null) {
	            return Integer.valueOf(Constants.DECYZJA_PRZYZNAJACA).equals(rodzajDecyzji)
	                    || Integer.valueOf(Constants.DECYZJA_ODMOWNA).equals(rodzajDecyzji);
	        }
	        if (przyznanyOd != null && ostatnia.getPrzyznanyOd() != null && przyznanyOd.before(ostatnia.getPrzyznanyOd())) {
	            return false;
	        }
	        if (rodzajDecyzji != null && (rodzajDecyzji < Constants.DECYZJA_PRZYZNAJACA || rodzajDecyzji > Constants.DECYZJA_UMARZAJACA)) {
	            return true;
	        }
	        if (Integer.valueOf(Constants.DECYZJA_WSTRZYMUJACA).equals(ostatnia.getRodzajDecyzji())) {
	            return Lists.newArrayList(Constants.DECYZJA_WZNAWIAJACA, Constants.DECYZJA_UMARZAJACA).contains(rodzajDecyzji);
	        }
	        if (Constants.DECYZJE_WYPLACAJACE.contains(ostatnia.getRodzajDecyzji())) {
	            return Lists.newArrayList(Constants.DECYZJA_ZMIENIAJACA, Constants.DECYZJA_WSTRZYMUJACA, Constants.DECYZJA_UMARZAJACA).contains(rodzajDecyzji);
	        }
	        return false;
	    }

	    /**
	     * Returns 0 for an empty list; otherwise returns the highest nr, even if it is negative.
	     */
	    public static int getOstatniNr(List<Decyzja> decyzje){

	        List<Decyzja> decyzjeList = Lists.newArrayList(decyzje);
	        if(decyzjeList.isEmpty()){
	            return 0;
	        } else {
	            Ordering<Decyzja> o = new Ordering<Decyzja>() {
	                @Override
	                public int compare(Decyzja left, Decyzja right) {
	                    return Ints.compare(left.getNr(), right.getNr());
	                }
	            };
	            return o.max(decyzjeList).getNr();
	        }
	    }
	    
	    /**
	     * "Previous" means the decision with the highest id; returns null when there are none.
	     */
	    public static DecyzjaEnergetyczna poprzednia(WniosekEnergetyczny wniosek) {
	    	if(!wniosek.getDecyzjeEnergetyczne().isEmpty()) {
	    		return Collections.max(wniosek.getDecyzjeEnergetyczne(), new Comparator<DecyzjaEnergetyczna>() {
	                @Override
	                public int compare(DecyzjaEnergetyczna o1, DecyzjaEnergetyczna o2) {
	                    return o1.getId().compareTo(o2.getId());
	                }
		        });
	    	}
	    	return null;
	    }
}
