/*
 * Maps an int through a switch: any value from 1 to 100 is stored in the count field and returned
 * plus one, while every other value returns 0 and leaves count as it was. switchCondition is the
 * only public entry point. It calls the private setCount before incrementing its own copy of x, so
 * count holds the input and not the returned value. count is plain instance state with no
 * synchronization, so it keeps whatever the latest in-range call wrote, and it starts at 0 on a
 * new instance.
 */
package com.nd.android.homework.model.remote.response;

public class TypeUtil {
    /**
     * Written only by setCount, so it reflects the last in-range argument passed to
     * switchCondition; out-of-range calls never touch it.
     */
    int count ;

    /**
     * Returns x + 1 for 1 ≤ x ≤ 100 and 0 otherwise. For example, 42 sets count to 42 and returns
     * 43, while 0, -5 or 101 return 0. Because 100 yields 101, feeding each result back in walks
     * 1, 2, … 100, 101 and then stays at 0.
     */
    public int  switchCondition(int x){
        // Each of the 100 case labels runs the same three statements, so the switch acts as a
        // range test on 1..100; adding or removing a label only moves the boundary values.
        switch(x){
            // Lower bound: x = 1 stores 1 in count and returns 2, whereas x = 0 goes to default.
            case 1:
                // setCount has to run before the increment so count receives the incoming value
                // rather than the returned one.
                setCount(x);
                x++;
                // Without this break, x = 1 would fall into the next case body, call setCount with
                // 2 and return 3.
                break;
            case 2:
                setCount(x);
                x++;
                break;
            case 3:
                setCount(x);
                x++;
                break;
            case 4:
                setCount(x);
                x++;
                break;
            case 5:
                setCount(x);
                x++;
                break;
            case 6:
                setCount(x);
                x++;
                break;
            case 7:
                setCount(x);
                x++;
                break;
            case 8:
                setCount(x);
                x++;
                break;
            case 9:
                setCount(x);
                x++;
                break;
            case 10:
                setCount(x);
                x++;
                break;
            case 11:
                setCount(x);
                x++;
                break;
            case 12:
                setCount(x);
                x++;
                break;
            case 13:
                setCount(x);
                x++;
                break;
            case 14:
                setCount(x);
                x++;
                break;
            case 15:
                setCount(x);
                x++;
                break;
            case 16:
                setCount(x);
                x++;
                break;
            case 17:
                setCount(x);
                x++;
                break;
            case 18:
                setCount(x);
                x++;
                break;
            case 19:
                setCount(x);
                x++;
                break;
            case 20:
                setCount(x);
                x++;
                break;
            case 21:
                setCount(x);
                x++;
                break;
            case 22:
                setCount(x);
                x++;
                break;
            case 23:
                setCount(x);
                x++;
                break;
            case 24:
                setCount(x);
                x++;
                break;
            case 25:
                setCount(x);
                x++;
                break;
            case 26:
                setCount(x);
                x++;
                break;
            case 27:
                setCount(x);
                x++;
                break;
            case 28:
                setCount(x);
                x++;
                break;
            case 29:
                setCount(x);
                x++;
                break;
            case 30:
                setCount(x);
                x++;
                break;
            case 31:
                setCount(x);
                x++;
                break;
            case 32:
                setCount(x);
                x++;
                break;
            case 33:
                setCount(x);
                x++;
                break;
            case 34:
                setCount(x);
                x++;
                break;
            case 35:
                setCount(x);
                x++;
                break;
            case 36:
                setCount(x);
                x++;
                break;
            case 37:
                setCount(x);
                x++;
                break;
            case 38:
                setCount(x);
                x++;
                break;
            case 39:
                setCount(x);
                x++;
                break;
            case 40:
                setCount(x);
                x++;
                break;
            case 41:
                setCount(x);
                x++;
                break;
            case 42:
                setCount(x);
                x++;
                break;
            case 43:
                setCount(x);
                x++;
                break;
            case 44:
                setCount(x);
                x++;
                break;
            case 45:
                setCount(x);
                x++;
                break;
            case 46:
                setCount(x);
                x++;
                break;
            case 47:
                setCount(x);
                x++;
                break;
            case 48:
                setCount(x);
                x++;
                break;
            case 49:
                setCount(x);
                x++;
                break;
            // Mid-range example: x = 50 sets count to 50 and returns 51; every label between 1 and
            // 100 follows this pattern.
            case 50:
                setCount(x);
                x++;
                break;
            case 51:
                setCount(x);
                x++;
                break;
            case 52:
                setCount(x);
                x++;
                break;
            case 53:
                setCount(x);
                x++;
                break;
            case 54:
                setCount(x);
                x++;
                break;
            case 55:
                setCount(x);
                x++;
                break;
            case 56:
                setCount(x);
                x++;
                break;
            case 57:
                setCount(x);
                x++;
                break;
            case 58:
                setCount(x);
                x++;
                break;
            case 59:
                setCount(x);
                x++;
                break;
            case 60:
                setCount(x);
                x++;
                break;
            case 61:
                setCount(x);
                x++;
                break;
            case 62:
                setCount(x);
                x++;
                break;
            case 63:
                setCount(x);
                x++;
                break;
            case 64:
                setCount(x);
                x++;
                break;
            case 65:
                setCount(x);
                x++;
                break;
            case 66:
                setCount(x);
                x++;
                break;
            case 67:
                setCount(x);
                x++;
                break;
            case 68:
                setCount(x);
                x++;
                break;
            case 69:
                setCount(x);
                x++;
                break;
            case 70:
                setCount(x);
                x++;
                break;
            case 71:
                setCount(x);
                x++;
                break;
            case 72:
                setCount(x);
                x++;
                break;
            case 73:
                setCount(x);
                x++;
                break;
            case 74:
                setCount(x);
                x++;
                break;
            case 75:
                setCount(x);
                x++;
                break;
            case 76:
                setCount(x);
                x++;
                break;
            case 77:
                setCount(x);
                x++;
                break;
            case 78:
                setCount(x);
                x++;
                break;
            case 79:
                setCount(x);
                x++;
                break;
            case 80:
                setCount(x);
                x++;
                break;
            case 81:
                setCount(x);
                x++;
                break;
            case 82:
                setCount(x);
                x++;
                break;
            case 83:
                setCount(x);
                x++;
                break;
            case 84:
                setCount(x);
                x++;
                break;
            case 85:
                setCount(x);
                x++;
                break;
            case 86:
                setCount(x);
                x++;
                break;
            case 87:
                setCount(x);
                x++;
                break;
            case 88:
                setCount(x);
                x++;
                break;
            case 89:
                setCount(x);
                x++;
                break;
            case 90:
                setCount(x);
                x++;
                break;
            case 91:
                setCount(x);
                x++;
                break;
            case 92:
                setCount(x);
                x++;
                break;
            case 93:
                setCount(x);
                x++;
                break;
            case 94:
                setCount(x);
                x++;
                break;
            case 95:
                setCount(x);
                x++;
                break;
            case 96:
                setCount(x);
                x++;
                break;
            case 97:
                setCount(x);
                x++;
                break;
            case 98:
                setCount(x);
                x++;
                break;
            case 99:
                setCount(x);
                x++;
                break;
            // Upper bound: x = 100 sets count to 100 and returns 101, and that value lands in
            // default if it is passed back in.
            case 100:
                setCount(x);
                x++;
                break;
            // Catches zero, negatives and anything above 100, including Integer.MIN_VALUE and
            // Integer.MAX_VALUE. The largest value that gets incremented is 100, so no input can
            // overflow here.
            default:
                // Resetting x makes 0 the single result for every unmatched input, and count is
                // not updated on this path.
                x = 0;
                break;
        }
        // The result is always either x + 1 in the range 2..101 or 0, so it is never negative.
        return x;
    }

    /**
     * Only writer of count. Java passes the int by value, so the increment below changes only this
     * method's local copy; it affects neither the caller's x nor count.
     */
    private void setCount(int x) {
        count = x;
        x++;
    }
}
