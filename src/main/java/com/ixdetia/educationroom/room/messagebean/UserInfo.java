/*
 * Holds one room participant's profile and media state: nickname, avatar, mic, camera, chat and
 * whiteboard flags, role, counts and score. Identity rests on id alone, since equals and hashCode
 * both use only that field. Two objects with the same id therefore match in hash sets and maps
 * even if every other field differs. Ordering uses a different key: compareTo parses role as a
 * long and sorts ascending by it.
 */
package com.ixdetia.educationroom.room.messagebean;

public class UserInfo implements Comparable<UserInfo> {
    private String sCustom;
    private String nickName;
    private boolean micClosed;
    private boolean whiteBoardAccess;
    private boolean camClosed;
    private String terminalType;
    private boolean chatBanned;
    /**
     * Sole key for equality and hashing; changing it while the object sits in a HashSet or HashMap
     * leaves it filed under the old hash.
     */
    private String id;
    private String state;
    /**
     * Kept as a string but compared numerically by compareTo, so it must hold digits when users
     * are sorted.
     */
    private String role;
    private int trophyCount;
    private int safflowerCount;
    private String avatar;
    private String updated;
    private String score;
    private String mediaId;

    /**
     * Numeric role order: roles "1", "3", "2" sort as 1, 2, 3. A null or non-numeric role makes
     * Long.parseLong throw NumberFormatException. Users with equal roles compare as 0 even when
     * their ids differ.
     */
    @Override
    public int compareTo(UserInfo o) {
        return Long.compare(Long.parseLong(getRole()), Long.parseLong(o.getRole()));
    }

    @Override
    public boolean equals(Object obj) {
        // null never matches, and this is checked before any field is touched.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        // Only UserInfo instances, subclasses included, can match; the comparison calls equals on
        // the other object's id, so that id must be set.
        if (obj instanceof UserInfo) {
            UserInfo user = (UserInfo)obj;
            return user.id.equals(this.id);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Leaves every field at its Java default: null strings, false flags, zero counts.
     */
    public UserInfo() {
    }

    public UserInfo(String id) {
        this.id = id;
    }

    /**
     * Sets only the fields needed for display; all state flags stay false and role stays null.
     */
    public UserInfo(String id, String nickName, String avatar) {
        this.id = id;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getSCustom() {
        return sCustom;
    }

    public void setSCustom(String sCustom) {
        this.sCustom = sCustom;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isMicClosed() {
        return micClosed;
    }

    public void setMicClosed(boolean micClosed) {
        this.micClosed = micClosed;
    }

    public boolean isWhiteBoardAccess() {
        return whiteBoardAccess;
    }

    public void setWhiteBoardAccess(boolean whiteBoardAccess) {
        this.whiteBoardAccess = whiteBoardAccess;
    }

    public boolean isCamClosed() {
        return camClosed;
    }

    public void setCamClosed(boolean camClosed) {
        this.camClosed = camClosed;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public boolean isChatBanned() {
        return chatBanned;
    }

    public void setChatBanned(boolean chatBanned) {
        this.chatBanned = chatBanned;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getTrophyCount() {
        return trophyCount;
    }

    public void setTrophyCount(int trophyCount) {
        this.trophyCount = trophyCount;
    }

    public int getSafflowerCount() {
        return safflowerCount;
    }

    public void setSafflowerCount(int safflowerCount) {
        this.safflowerCount = safflowerCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public String toString() {
        // Prints every field except safflowerCount.
        return "UserInfo{" +
                "sCustom='" + sCustom + '\'' +
                ", nickName='" + nickName + '\'' +
                ", micClosed=" + micClosed +
                ", whiteBoardAccess=" + whiteBoardAccess +
                ", camClosed=" + camClosed +
                ", terminalType='" + terminalType + '\'' +
                ", chatBanned=" + chatBanned +
                ", id='" + id + '\'' +
                ", state='" + state + '\'' +
                ", role='" + role + '\'' +
                ", trophyCount=" + trophyCount +
                ", avatar='" + avatar + '\'' +
                ", updated='" + updated + '\'' +
                ", score='" + score + '\'' +
                ", mediaId='" + mediaId + '\'' +
                '}';
    }
}
