// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.aktywacje2_rs_klient.model;

/**
 * Yearly usage figures of one customer: the number of employees and of applications.
 */
public final class Statystyki {

    private final Integer pracownicy;
    private final Integer wnioski;

    private Statystyki(Builder builder) {
        this.pracownicy = builder.pracownicy;
        this.wnioski = builder.wnioski;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer pracownicy;
        private Integer wnioski;

        private Builder() {
        }

        public Builder setPracownicy(Integer pracownicy) {
            this.pracownicy = pracownicy;
            return this;
        }

        public Builder setWnioski(Integer wnioski) {
            this.wnioski = wnioski;
            return this;
        }

        public Statystyki build() {
            return new Statystyki(this);
        }
    }
}
