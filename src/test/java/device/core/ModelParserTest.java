package device.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModelParserTest {
    private static final String PAD = "00000000000000000000000000000000000000000000000000";

    @Test
    public void modelNameComesFromManufacturerDataInTheScanRecord() {
        // "P3006" right after the FF type byte
        assertEquals("P3006", ModelParser.getModel("0201060B" + "FF" + "5033303036" + PAD));
        // with the P600C marker the name starts two bytes later
        assertEquals("P600C", ModelParser.getModel("0201060B" + "FF" + "0102" + "5036303043" + PAD));
        assertEquals("LIFE2", ModelParser.getModel("0201060B" + "FF" + "4C494645" + PAD));
        assertEquals("", ModelParser.getModel("0201060BFF5033303036"));
    }
}
