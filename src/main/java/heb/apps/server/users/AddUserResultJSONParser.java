/*
 * Turns the add-user reply into AddUserResultData by reading its int userId; if that field is
 * missing or not an int, the exception is printed and the object is returned without an id set.
 */
package heb.apps.server.users;

import org.json.JSONObject;

public class AddUserResultJSONParser {

    private static final String USER_ID = "userId";

    public static AddUserResultData parseAddUserResult(JSONObject jsonObject) {
        final AddUserResultData addUserResultData = new AddUserResultData();

        try {

            final int userId = jsonObject.getInt(USER_ID);
            addUserResultData.setUserId(userId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return addUserResultData;
    }

}
