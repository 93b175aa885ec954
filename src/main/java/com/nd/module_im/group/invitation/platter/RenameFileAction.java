/*
 * Completion action for the video transcode-and-upload chain. It asks the tile to rename the
 * transcoded file to its dentry id.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class RenameFileAction implements Action0
{
    final InvitationVideoTile tile;
    RenameFileAction(InvitationVideoTile tile) {
        this.tile = tile;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        tile.renameFileToDentry();
    }
}
