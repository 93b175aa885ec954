/*
 * Enumerates fixed server environments, each constant supplying its own base URL through
 * IPlatform. Callers can pick an environment by constant and treat it like any other IPlatform,
 * such as the config-driven one from EleConfigPropertyUtils. Each constant overrides getBaseUrl in
 * its own body, and the enum adds no other state.
 */
package com.nd.hy.android.frame.protocol;

import com.nd.sdp.imapp.fix.Hack;

public enum ConfigsPlatfrom implements IPlatform {

    DEV {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://api-dev.example";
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
            return "http://api-debug.example";
        }
    },
    PRE_FORMAL {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://api-beta.example";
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
            return "http://api-formal.example";
        }
    },
    //AWS环境
    AWS {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            // Unlike the other constants, this value ends in a slash, so code that joins a path
            // onto a base URL must handle both forms.
            return "http://api-cloud.example/";
        }
    },
    PARTY_HOME {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            // This base URL already carries a path segment, so relative paths resolve beneath it
            // rather than at the host root.
            return "http://api-home.example/gateapi";
        }
    },
    TEST100 {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://api-staging.example";
        }
    };

    ConfigsPlatfrom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
