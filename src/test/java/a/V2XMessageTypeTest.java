/*
 * Checks the lookups from a name, an index, a BTP port, an ESCoS name, an object and a message id.
 * It also checks the coloured rendering of a type name. Most failed lookups expect UNKNOWN. Name
 * parsing expects null, and an unmatched ESCoS name expects SOM.
 */
package a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class V2XMessageTypeTest {

    @Test
    public void lookupsFindTheTypeOrFallBack() {
        assertEquals(V2XMessageType.CAM, V2XMessageType.parse(" cAm "));
        // parse is the only lookup here that gives null, not UNKNOWN, for no match.
        assertNull(V2XMessageType.parse("NOPE"));
        assertEquals(V2XMessageType.DENM, V2XMessageType.get(2));
        assertEquals(V2XMessageType.UNKNOWN, V2XMessageType.get(-1));
        assertEquals(V2XMessageType.SPAT, V2XMessageType.getTypeByBtpPort(0x07D4));
        assertEquals(V2XMessageType.UNKNOWN, V2XMessageType.getTypeByBtpPort(1));
        assertEquals(V2XMessageType.MAP, V2XMessageType.getTypeByESCoSName("MAPEM"));
        // An ESCoS name that matches no type maps to SOM. Only a null name gives UNKNOWN.
        assertEquals(V2XMessageType.SOM, V2XMessageType.getTypeByESCoSName("OTHER"));
        assertEquals(V2XMessageType.UNKNOWN, V2XMessageType.getTypeByESCoSName(null));
        // Both a qualified type-name string and the constant itself are accepted.
        assertEquals(V2XMessageType.CPM, V2XMessageType.getTypeByObject("a.V2XMessageType.CPM"));
        assertEquals(V2XMessageType.IVI, V2XMessageType.getTypeByObject(V2XMessageType.IVI));
        assertEquals(V2XMessageType.UNKNOWN, V2XMessageType.getTypeByObject(null));
        assertEquals(V2XMessageType.CAM, V2XMessageType.getTypeByMessageId(2));
        assertEquals(V2XMessageType.TEST, V2XMessageType.getTypeByMessageId(108));
        assertEquals(V2XMessageType.UNKNOWN, V2XMessageType.getTypeByMessageId(999));
    }

    @Test
    public void colorStringIsTheBoldNameInTheTypesColor() {
        // The expected strings follow ColorString: ESC[, then the bold code 1, then ";" and the
        // colour code, then "m", the name and the reset. The colour code is 32 for green. SPAT
        // uses the 256-colour orange code. UNKNOWN's colour code is empty, so no ";" is written.
        assertEquals("\u001B[1;32mCAM\u001B[0m", V2XMessageType.CAM.getColorString().toString());
        assertEquals("\u001B[1;38;5;208mSPAT\u001B[0m", V2XMessageType.SPAT.getColorString().toString());
        assertEquals("\u001B[1mUNKNOWN\u001B[0m", V2XMessageType.UNKNOWN.getColorString().toString());
    }
}
