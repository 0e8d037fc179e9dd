/*
 * Checks that buildResult returns a result holding the code and action it was given, and that
 * describe gives the UV request action its fixed label.
 */
package blelog;

import static org.junit.Assert.assertEquals;

import com.smart.smartble.event.Action;

import org.junit.Test;

public class CommandDescriberTest {

    @Test
    public void resultCarriesCodeActionAndLabel() {
        CommandResult result = CommandDescriber.buildResult(Action.REQUEST_ACTION_GET_UV, null, 1);
        assertEquals(1, result.getCode());
        assertEquals(Action.REQUEST_ACTION_GET_UV, result.getAction());
        assertEquals("获取UV协议", CommandDescriber.describe(Action.REQUEST_ACTION_GET_UV));
    }
}
