/*
 * Wraps a java.util.Date as a point in time counted in epoch milliseconds, with plus, minus and
 * truncation in whole units chosen by the int CHRONO_UNIT_ codes. Each of plus, minus and
 * truncatedTo builds a new Instant from toEpochMilli and the per-unit factor from getFact, leaving
 * the receiver's Date untouched.
 */
package time;

import java.util.Date;

public class Instant {

    public static final Instant MIN = new Instant(new Date(Long.MIN_VALUE));
    public static final Instant MAX = new Instant(new Date(Long.MAX_VALUE));

    public static final int CHRONO_UNIT_MILLIS = 0;
    public static final int CHRONO_UNIT_SECONDS = 1;
    public static final int CHRONO_UNIT_MINUTES = 2;
    public static final int CHRONO_UNIT_HOURS =  3;
    public static final int CHRONO_UNIT_DAYS =  4;
    public static final int CHRONO_UNIT_WEEKS = 5;


    private Date date;

    public Instant(Date date){
        this.date = date;
    }

    public static Instant now(){
        return new Instant(new Date());
    }

    public Instant minus(int amount, int chronoUnit){
        // The cast to long happens before the multiply, so 30 days (30 × 86,400,000 =
        // 2,592,000,000 ms) does not overflow int.
        return new Instant(new Date(this.toEpochMilli() - (long) amount*getFact(chronoUnit)));
    }

    public Instant plus(int amount, int chronoUnit){
        return new Instant(new Date(this.toEpochMilli() + (long) amount*getFact(chronoUnit)));
    }

    public Instant truncatedTo(int chronoUnit){
        // Drops the remainder: 90,061,000 ms truncated to hours gives 90,000,000, since 90,061,000
        // % 3,600,000 is 61,000.
        return new Instant(new Date(this.toEpochMilli() - this.toEpochMilli()%getFact(chronoUnit)));
    }


    public long toEpochSecond(){
        return this.toEpochMilli()/1000;
    }

    public long toEpochMilli(){
        return date.getTime();
    }

    /**
     * Strict comparison, so two instants with equal milliseconds are neither after nor before each
     * other.
     */
    public boolean isAfter(Instant other){
        return this.date.after(other.toDate());
    }

    public boolean isBefore(Instant other){
        return this.date.before(other.toDate());
    }


    public Date toDate(){
        return date;
    }

    // Milliseconds per unit; the cases fall through on purpose to accumulate the factor
    private int getFact(int chronoUnit){
        // DAYS, for example, enters at its own case and multiplies through 24 × 60 × 60 × 1000 =
        // 86,400,000.
        int div = 1;

        switch (chronoUnit){
            case CHRONO_UNIT_WEEKS:
                div *= 7;
            case CHRONO_UNIT_DAYS:
                div *=24;
            case CHRONO_UNIT_HOURS:
                div *=60;
            case CHRONO_UNIT_MINUTES:
                div *=60;
            case CHRONO_UNIT_SECONDS:
                div *=1000;
            default:
                break;
        }

        return div;
    }
}
