/*
 * Keeps one user record with the saved login and public-unlock passwords, whether each is kept,
 * and whether the last attempt succeeded; Lombok generates the accessors and an equality that
 * includes BaseModel's fields.
 */
package com.wg.myhome.model;

import com.lidroid.xutils.db.annotation.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserModel extends BaseModel {
    @Id
    private int id = 1;
    private boolean isSaveLoginPwd = false;
    private boolean isLastTimeLoginSuccess = false;
    private String loginPwd = "";
    private boolean isSavePublicUnlockPwd = false;
    private boolean isLastTimePublicUnlockSuccess = false;
    private String publicUnlockPwd = "";

    /**
     * Sets both passwords to empty strings and all four flags to false; id keeps its value.
     */
    public void reset() {
        isSaveLoginPwd = false;
        isLastTimeLoginSuccess = false;
        isSavePublicUnlockPwd = false;
        isLastTimePublicUnlockSuccess = false;
        loginPwd = "";
        publicUnlockPwd = "";
    }
}
