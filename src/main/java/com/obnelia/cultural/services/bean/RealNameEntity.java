package com.obnelia.cultural.services.bean;

/**
 * Reply of home/api/member/getCardInfo read through getRealNameInfo. It is the same record as
 * UserInfoRealnameState (getCardInfo calls the same path), so it only names it once more.
 */
public class RealNameEntity extends UserInfoRealnameState {
}
