/*
 * Groups thirty-seven public EmptyConfig fields, named slotLowerA to slotLowerZ and slotUpperA to
 * slotUpperK, and gives each one a new instance in the constructor. So none of them is null once a
 * LocaleBundle exists. The fields are public and not final, so callers can replace any of them
 * afterwards.
 */
package app.localization;

public final class LocaleBundle {
    /**
     * Each slot gets its own EmptyConfig object, so after construction no two fields share an
     * instance.
     */
    public EmptyConfig slotLowerA;
    public EmptyConfig slotLowerB;
    public EmptyConfig slotLowerC;
    public EmptyConfig slotLowerD;
    public EmptyConfig slotLowerE;
    public EmptyConfig slotLowerF;
    public EmptyConfig slotLowerG;
    public EmptyConfig slotLowerH;
    public EmptyConfig slotLowerI;
    public EmptyConfig slotLowerJ;
    public EmptyConfig slotLowerK;
    public EmptyConfig slotLowerL;
    public EmptyConfig slotLowerM;
    public EmptyConfig slotLowerN;
    public EmptyConfig slotLowerO;
    public EmptyConfig slotLowerP;
    public EmptyConfig slotLowerQ;
    public EmptyConfig slotLowerR;
    public EmptyConfig slotLowerS;
    public EmptyConfig slotLowerT;
    public EmptyConfig slotLowerU;
    public EmptyConfig slotLowerV;
    public EmptyConfig slotLowerW;
    public EmptyConfig slotLowerX;
    public EmptyConfig slotLowerY;
    public EmptyConfig slotLowerZ;
    public EmptyConfig slotUpperA;
    public EmptyConfig slotUpperB;
    public EmptyConfig slotUpperC;
    public EmptyConfig slotUpperD;
    public EmptyConfig slotUpperE;
    public EmptyConfig slotUpperF;
    public EmptyConfig slotUpperG;
    public EmptyConfig slotUpperH;
    public EmptyConfig slotUpperI;
    public EmptyConfig slotUpperJ;
    public EmptyConfig slotUpperK;

    /**
     * Assigns the fields in declaration order, all lowercase slots first and then the uppercase
     * ones.
     */
    public LocaleBundle() {
        slotLowerA = new EmptyConfig();
        slotLowerB = new EmptyConfig();
        slotLowerC = new EmptyConfig();
        slotLowerD = new EmptyConfig();
        slotLowerE = new EmptyConfig();
        slotLowerF = new EmptyConfig();
        slotLowerG = new EmptyConfig();
        slotLowerH = new EmptyConfig();
        slotLowerI = new EmptyConfig();
        slotLowerJ = new EmptyConfig();
        slotLowerK = new EmptyConfig();
        slotLowerL = new EmptyConfig();
        slotLowerM = new EmptyConfig();
        slotLowerN = new EmptyConfig();
        slotLowerO = new EmptyConfig();
        slotLowerP = new EmptyConfig();
        String.valueOf(0);
        // slotLowerQ and slotLowerR go through EmptyConfig's constructor that takes an int, here
        // 0, while every other slot uses the no-argument constructor.
        slotLowerQ = new EmptyConfig(0);
        // String.valueOf never returns null, so the condition is false, and either branch would
        // give new EmptyConfig(0) anyway.
        slotLowerR = String.valueOf(0.0f) == null ? new EmptyConfig(0):new EmptyConfig(0);
        slotLowerS = new EmptyConfig();
        slotLowerT = new EmptyConfig();
        slotLowerU = new EmptyConfig();
        slotLowerV = new EmptyConfig();
        slotLowerW = new EmptyConfig();
        slotLowerX = new EmptyConfig();
        slotLowerY = new EmptyConfig();
        slotLowerZ = new EmptyConfig();
        slotUpperA = new EmptyConfig();
        slotUpperB = new EmptyConfig();
        slotUpperC = new EmptyConfig();
        slotUpperD = new EmptyConfig();
        slotUpperE = new EmptyConfig();
        slotUpperF = new EmptyConfig();
        slotUpperG = new EmptyConfig();
        slotUpperH = new EmptyConfig();
        slotUpperI = new EmptyConfig();
        slotUpperJ = new EmptyConfig();
        slotUpperK = new EmptyConfig();
    }
}
