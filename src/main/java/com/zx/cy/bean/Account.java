package com.zx.cy.bean;

import java.util.List;

/**
 * On-account payers (jf/app/payment/getDelaypayer): units (account) and persons (monad), each with
 * the guarantors allowed to vouch for them.
 */
public class Account {
    private List<Bean> account;
    private List<Bean> monad;

    public List<Bean> getAccount() {
        return account;
    }

    public List<Bean> getMonad() {
        return monad;
    }

    public static class Bean {
        private String ids;
        private String name;
        private List<Guarantees> guarantees;

        public String getIds() {
            return ids;
        }

        public String getName() {
            return name;
        }

        public List<Guarantees> getGuarantees() {
            return guarantees;
        }

        public static class Guarantees {
            private String ids;
            private String name;

            public String getIds() {
                return ids;
            }

            public String getName() {
                return name;
            }
        }
    }
}
