/*
 * Handles a delete result that mixes tags and aliases in the command's two lists, c and d. Each
 * entry is sorted by its "ali/" or "tag/" prefix into one of four lists. The tag group and the
 * alias group are then processed independently: each group updates the object from d_2.a() and
 * hands a callback Runnable to f_2.b. Both groups can run for one command, so a(requestId, code)
 * can be called twice.
 */
package com.vivo.push.c;

import java.util.ArrayList;
import java.util.List;

public final class g extends o {
    public g(com.vivo.push.g command) {
        super(command);
    }

    @Override
    public final void a(com.vivo.push.g command) {
        com.vivo.push.b.t delCommand = (com.vivo.push.b.t) command;
        List<String> primaryEntries = delCommand.c;
        List<String> secondaryEntries = delCommand.d;
        final ArrayList<String> primaryTags = new ArrayList<>();
        final ArrayList<String> primaryAliases = new ArrayList<>();
        final ArrayList<String> secondaryTags = new ArrayList<>();
        final ArrayList<String> secondaryAliases = new ArrayList<>();
        final int resultCode = delCommand.g;
        final String requestId = delCommand.f;
        // A null list is simply skipped, leaving its two output lists empty.
        if (primaryEntries != null) {
            for (String entry : primaryEntries) {
                // replace removes every occurrence of the prefix, not only the leading one, and
                // entries with neither prefix are dropped. For example, ["tag/a", "ali/b", "x"]
                // gives tags [a] and aliases [b].
                if (entry.startsWith("ali/")) {
                    primaryAliases.add(entry.replace("ali/", ""));
                } else if (entry.startsWith("tag/")) {
                    primaryTags.add(entry.replace("tag/", ""));
                }
            }
        }
        if (secondaryEntries != null) {
            for (String entry : secondaryEntries) {
                if (entry.startsWith("ali/")) {
                    secondaryAliases.add(entry.replace("ali/", ""));
                } else if (entry.startsWith("tag/")) {
                    secondaryTags.add(entry.replace("tag/", ""));
                }
            }
        }
        // This whole block is skipped when neither list held a tag.
        if (primaryTags.size() > 0 || secondaryTags.size() > 0) {
            int reportCode = resultCode;
            if (primaryTags.size() > 0) {
                com.vivo.push.d_2.a().b(primaryTags);
            }
            com.vivo.push.d_2 manager = com.vivo.push.d_2.a();
            String currentRequestId = delCommand.f;
            if (secondaryTags.size() > 0) {
                // Any secondary tag swaps in 10000 as the code passed to a(), but the onDelTags
                // callback still receives the original resultCode. For example, primary [a] with
                // secondary [c] reports 10000, while primary [a] alone reports resultCode.
                reportCode = 10000;
            }
            manager.a(currentRequestId, reportCode);
            final int delTagsCode = resultCode;
            final String delTagsRequestId = requestId;
            Runnable delTagsTask = new Runnable() {
                public final void run() {
                    g.this.c.onDelTags(g.this.a, delTagsCode, primaryTags, secondaryTags, delTagsRequestId);
                }
            };
            com.vivo.push.f_2.b(delTagsTask);
        }
        if (primaryAliases.size() > 0 || secondaryAliases.size() > 0) {
            if (primaryAliases.size() > 0) {
                com.vivo.push.d_2 aliasManager = com.vivo.push.d_2.a();
                // Calls d() only when the manager's field i equals one of the removed primary
                // aliases.
                if (primaryAliases.contains(aliasManager.i)) {
                    aliasManager.d();
                }
            }
            // The alias group always reports the unchanged resultCode, unlike the tag group.
            com.vivo.push.d_2.a().a(delCommand.f, resultCode);
            final int delAliasCode = resultCode;
            final String delAliasRequestId = requestId;
            final ArrayList<String> delAliasPrimary = primaryAliases;
            final ArrayList<String> delAliasSecondary = secondaryAliases;
            Runnable delAliasTask = new Runnable() {
                public final void run() {
                    g.this.c.onDelAlias(g.this.a, delAliasCode, delAliasPrimary, delAliasSecondary, delAliasRequestId);
                }
            };
            com.vivo.push.f_2.b(delAliasTask);
        }
    }
}
