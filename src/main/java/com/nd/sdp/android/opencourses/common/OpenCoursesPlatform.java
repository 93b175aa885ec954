/*
 * Lists five server environments, and each constant overrides `getBaseUrl` to return a fixed
 * gateway address. Because of these overrides, every constant compiles to its own anonymous
 * subclass of the enum. `AppFactoryConf.PLATFORM` selects one of them and defaults to `FORMAL`.
 * Only `DEV` and `TEST` return addresses ending in a slash, so code that appends paths should
 * check which form it receives.
 */
package com.nd.sdp.android.opencourses.common;

import com.nd.sdp.imapp.fix.Hack;

public enum OpenCoursesPlatform implements IPlatform {

    DEV {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://open-course-gateway.dev.example/";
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
            return "http://open-course-gateway.test.example/";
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
            return "http://open-course-gateway.beta.example";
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
            // This is the address used unless `AppFactoryConf.PLATFORM` is reassigned.
            return "http://open-course-gateway.formal.example";
        }
    },
    AWS {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://open-course-gateway.aws.example";
        }
    };

    OpenCoursesPlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
