package pl.ixranix.mieszkanie.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public class DecyzjaUtils {
	
	 /**
	  * Returns the decision with the highest nr above 0. On ties the first one is kept; an empty
	  * list or only nr <= 0 gives null.
	  */
	 public static Decyzja getOstatniaDecyzja(List<Decyzja> decyzje){

	        Decyzja d = null;
	        int i = 0;
	        for(Decyzja dec: decyzje){
	           if(dec.getNr() > i){
	               i = dec.getNr();
	               d = dec;
	           }
	        }
	        return d;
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
	    		DecyzjaEnergetyczna poprzednia = Collections.max(wniosek.getDecyzjeEnergetyczne(), new Comparator<DecyzjaEnergetyczna>() {
	                @Override
	                public int compare(DecyzjaEnergetyczna o1, DecyzjaEnergetyczna o2) {
	                    return o1.getId().compareTo(o2.getId());
	                }
		        });
	    		return poprzednia;
	    	}
	    	return null;
	    }
}
