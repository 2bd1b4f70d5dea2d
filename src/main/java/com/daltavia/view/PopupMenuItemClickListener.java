package com.daltavia.view;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.daltavia.activity.module.ReportModule;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.RoomRole;

/**
 * The "more" menu of VideoMemberManageDialog. Item ids as the dialog adds them: 1 sets the target
 * as manager (status NORMAL) or removes it (CANCEL), 2 gags the target for a length picked in
 * GagDialog or lifts its gag (length 0), 3 kicks, 4 reports.
 */
public class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    private final VideoMemberManageDialog dialog;
    private final RoomRole.Status status;

    public PopupMenuItemClickListener(VideoMemberManageDialog dialog, RoomRole.Status status) {
        this.dialog = dialog;
        this.status = status;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                dialog.setRole(dialog.getMANAGER(), status == RoomRole.Status.CANCEL ? dialog.getCANCEL() : dialog.getNORMAL());
                break;
            case 2:
                V2Member member = dialog.getMember();
                if (member != null && member.video_room_role != null && Boolean.TRUE.equals(member.video_room_role.is_gag)) {
                    dialog.markChatRoomTempMute(dialog.getTargetId(), true, 0);
                } else {
                    new GagDialog(dialog.getMContext(), new GagDialog.ClickGagCallBack() {
                        @Override
                        public void clickGag(int length) {
                            dialog.markChatRoomTempMute(dialog.getTargetId(), true, length);
                        }
                    }).show();
                }
                break;
            case 3:
                dialog.kitout();
                break;
            case 4:
                new ReportModule(dialog.getMContext()).showReportDialog(dialog.getTargetId(), null, 2, dialog.new MyApiRequestCallBack());
                break;
        }
        return true;
    }
}
