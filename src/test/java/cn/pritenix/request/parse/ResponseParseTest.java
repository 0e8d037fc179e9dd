/*
 * Runs under plain JUnit, without Robolectric, and calls the static parse methods directly on JSON
 * strings. The tests cover account and login bodies, how error text is pulled out, and Gson-mapped
 * entities whose Java names differ from the JSON keys. Input that is not JSON is expected to give
 * null, pass-through text or an empty string, depending on the parser.
 */
package cn.pritenix.request.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.pritenix.request.response.LoginResponse;
import cn.pritenix.request.response.NetRetGetVerifyEmailEntity;
import cn.pritenix.request.response.scale.NetRetScaleHistoryEntity;
import cn.pritenix.request.response.scale.ScaleAllResponse;

import org.junit.Test;

public class ResponseParseTest {

    @Test
    public void loginBodyGivesTokenAndAccount() {
        LoginResponse login = AccountParse.parseLoginResponse(
                "{\"token\":\"t1\",\"account_id\":\"42\",\"user_info\":[{\"user_id\":\"7\",\"name\":\"Ann\"}]}");
        assertEquals("t1", login.getToken());
        assertEquals("42", login.getAccount_id());
        assertEquals(1, login.getUser_info().size());
        // Input that is not JSON gives null instead of throwing.
        assertNull(AccountParse.parseLoginResponse("not json"));
    }

    @Test
    public void errorBodyIsReadFromJsonOrPassedThrough() {
        assertEquals("wrong password", BaseParse.parseErrorInfo("{\"error\":\"wrong password\"}"));
        // A JSON body without an "error" key gives null.
        assertNull(BaseParse.parseErrorInfo("{\"success\":\"1\"}"));
        // Input that is not JSON is returned unchanged here, whereas DeviceParse.parseError
        // returns an empty string for the same input.
        assertEquals("Bad Gateway", BaseParse.parseErrorInfo("Bad Gateway"));
        assertEquals("device taken", DeviceParse.parseError("{\"error\":\"device taken\"}"));
        assertEquals("", DeviceParse.parseError("Bad Gateway"));
        assertTrue(AccountParse.parseIfRegister("{\"if_register\":true}"));
        assertFalse(AccountParse.parseIfRegister("{\"if_register\":false}"));
    }

    @Test
    public void gsonBodiesUseTheSerializedNames() {
        // The key "data_list" appears at two levels: the outer list maps to weeks and the inner
        // one to days.
        NetRetScaleHistoryEntity history = DataParse.parseScaleHistoryData(
                "{\"data_list\":[{\"start_time\":\"2024-01-01\",\"end_time\":\"2024-01-07\","
                        + "\"data_list\":[{\"weight\":\"70.5\"},{\"weight\":\"70.1\"}]}]}");
        assertEquals(1, history.getWeekDataList().size());
        assertEquals(2, history.getWeekDataList().get(0).getDayDataList().size());

        NetRetGetVerifyEmailEntity link = AccountParse.parseGetVerifyEmailResponse("{\"success\":\"1\",\"email_id\":\"e9\"}");
        assertEquals("1", link.getSuccess());
        assertEquals("e9", link.getEmail_id());
    }

    @Test
    public void weighingsReadPastAWeekWithoutReadings() {
        // The newer week comes first and has no inner data_list, so parsing must get past it.
        ScaleAllResponse all = DataParse.parseScaleAllResponse(
                "{\"data_list\":[{\"start_time\":\"2024-01-08\",\"end_time\":\"2024-01-14\"},"
                        + "{\"start_time\":\"2024-01-01\",\"end_time\":\"2024-01-07\","
                        + "\"data_list\":[{\"weight\":\"70.1\"},{\"weight\":\"70.5\"}]}]}");
        // The first week has no readings, so the result is the first reading of the second week,
        // 70.1 rather than 70.5.
        assertEquals("70.1", all.getLastData().getWeight());
        // The readings of all weeks are flattened, giving 0 + 2 = 2.
        assertEquals(2, all.getAllData().size());
    }
}
