package com.nd.sdp.android.view.template.event;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public enum Event implements IEvent {
    CMD {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void send(Context context, Object event) {
            boolean handle = false;
            if (event instanceof String && ((String) event).startsWith("cmp://")) {
                try {
                    AppFactory.instance().goPage(context, (String) event);
                    handle = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError error) {
                    error.printStackTrace();
                }
            }

            // handle stays false when goPage throws an Exception or NoClassDefFoundError, so a
            // failed page open, a null event or a non-string all fall through to the bus post.
            if (!handle) {
                EventBus.postEvent(EVENT_CMD, event);
            }
        }
    };

    Event() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
