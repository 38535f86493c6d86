package app.moon;

public class LunarCalendar
{
    /**
     * These offsets give the zero-based day of year. January 1 gives 0, and March 1 gives 58 + 1 =
     * 59 before the leap adjustment. Index 0 serves out-of-range months.
     */
    private static final int[] monthOffsets = {

            // Invalid month.
            -1,
            // January.
            -1,
            // February.
            30,
            // March.
            58,
            // April.
            89,
            // May.
            119,
            // June.
            150,
            // July.
            180,
            // August.
            211,
            // September.
            242,
            // October.
            272,
            // November.
            303,
            // December.
            333,
    };

    private static final String[] phaseNames =
            {
                    "New",
                    "Waxing crescent",
                    "First quarter",
                    "Waxing gibbous",
                    "Full",
                    "Waning gibbous",
                    "Third quarter",
                    "Waning crescent"
            };

    private static final float[] phaseAngles =
    {
        0f,
        0.785f,
        1.57f,
        2.355f,
        3.14f,
        3.925f,
        4.71f,
        5.495f,
        6.28f
    };

    private float moonRate = 0.2165517f;

    public LunarCalendar()
    {

    }

    /**
     * Compute the current phase of the Moon by day and month.
     *
     * @param year Current year.
     * @param month Current month (1-based).
     * @param day Current day (1-based).
     * @return The phase of the Moon (0-7).
     */
    public int computePhase(int year, int month, int day)
    {
        // Adjust for bad input.
        if (month < 0 || month > 12)
        {
            // Month 0 and out-of-range months use offset -1, the same as January.
            month = 0;
        }

        // Determine the day of year before adjusting for leap year.
        int dayOfYear = day + monthOffsets[month];

        // Months after February in a leap year.
        if (month > 2 && isLeapYear(year))
        {
            dayOfYear = dayOfYear + 1;
        }

        // Add 1 because years start at 1, not 0.
        int century = year / 100 + 1;

        // Add 1 because years start at 1, not 0.
        int goldenNumber = year % 19 + 1;

        int goldenEpact = 11 * goldenNumber + 20;
        int lunarTerm = 8 * century + 5;

        int secularCorrection = 3 * century / 4 - 12;

        int rawEpact = goldenEpact + lunarTerm / 25 - 5 - secularCorrection;

        int epact = rawEpact % 30;

        // The epact can never be zero.
        if (epact <= 0)
        {
            epact = 30 + epact;
        }

        // Epact 25 with golden number above 11, and epact 24, both move up by one.
        if (epact == 25 && goldenNumber > 11 || epact == 24)
        {
            epact = epact + 1;
        }

        int moonAge = dayOfYear + epact;

        int ageSixths = 6 * moonAge + 11;

        // ageSixths % 177 lies in 0-176, and dividing by 22 gives 0-8. The & 7 folds 8 into 0, e.g. 176
        // gives 8 and then 0 (new).
        int phase = (ageSixths % 177 / 22) & 7;

        return phase;
    }

    public boolean isLeapYear(int year)
    {
        // Gregorian rule: 2000 is a leap year and 1900 is not.
        return (year % 4 == 0) && (year % 400 == 0 || year % 100 != 0);
    }

    /**
     * Get a description of the Moon's current phase in English.
     *
     * @param phase Phase index (0-7).
     * @return The Moon's phase as a human readable name.
     */
    public String getPhaseName(int phase)
    {
        return phaseNames[phase];
    }
}
