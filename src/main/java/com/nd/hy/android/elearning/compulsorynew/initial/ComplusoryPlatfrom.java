/*
 * Lists the server environments the compulsory-learning module can target. Each constant answers
 * IPlatform with two base addresses: getBaseUrl and getEleBaseUrl. Most constants return fixed
 * literals. Some pair the same host for both calls, and PARTY_HOME reuses TEST's values instead of
 * having its own.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Each constant overrides both IPlatform methods in its own body, so adding a constant means
 * writing both overrides or delegating them to another constant.
 */
public enum ComplusoryPlatfrom implements IPlatform{

    PRE_FORMAL {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://study-gateway.beta.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://learning-gateway.beta.example";
        }
    },
    FORMAL {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://study-gateway.prod.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://learning-gateway.prod.example";
        }
    },

    /**
     * Returns the same host from both methods, so both kinds of client point at one server.
     */
    MOCK {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://learning-gateway.dev.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://learning-gateway.dev.example";
        }
    },

    TEST {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://study-gateway.debug.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://learning-gateway.debug.example";
        }
    },

    /**
     * Shares TEST's getBaseUrl value but returns a different host from getEleBaseUrl. Only the
     * second client differs from TEST.
     */
    TEST100 {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://study-gateway.debug.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://api.test100.example";
        }
    },


    /**
     * Like MOCK, returns one host for both methods.
     */
    AWS{
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://study-gateway.aws.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://study-gateway.aws.example";
        }
    },

    /**
     * Delegates both methods to TEST on every call, so changing TEST's addresses changes
     * PARTY_HOME's as well.
     */
    PARTY_HOME {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return TEST.getBaseUrl();
        }

        @Override
        public String getEleBaseUrl() {
            return TEST.getEleBaseUrl();
        }
    };

    ComplusoryPlatfrom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
