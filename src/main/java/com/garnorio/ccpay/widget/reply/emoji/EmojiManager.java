package com.garnorio.ccpay.widget.reply.emoji;

import com.garnorio.ccpay.bean.EmojiBean;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's emojis: their pictures by name, and the pages they show in, each ending with delete.
 */
public class EmojiManager {
    private static final int PAGE_SIZE = 7;
    private static EmojiManager instance;

    /**
     * Insertion order fixes page order: names in array order, "del" last.
     */
    private final Map<String, Integer> pictures = new LinkedHashMap<String, Integer>();

    private EmojiManager() {
        // names and ids pair by index and must stay the same length.
        String[] names = {"微笑", "大笑", "哭", "生气", "惊讶", "害羞", "点赞", "爱心"};
        int[] ids = {R.drawable.lion_emoji_0, R.drawable.lion_emoji_1, R.drawable.lion_emoji_2, R.drawable.lion_emoji_3,
                R.drawable.lion_emoji_4, R.drawable.lion_emoji_5, R.drawable.lion_emoji_6, R.drawable.lion_emoji_7};
        for (int i = 0; i < names.length; i++) {
            pictures.put(names[i], ids[i]);
        }
        pictures.put("del", R.drawable.lion_emoji_del);
    }

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    public int getResourceId(String name) {
        Integer id = pictures.get(name);
        // 0 for an unknown name, never a valid resource id.
        return id == null ? 0 : id;
    }

    public List<List<EmojiBean>> getEmojiGroups() {
        List<List<EmojiBean>> groups = new ArrayList<List<EmojiBean>>();
        List<EmojiBean> group = null;
        for (String name : pictures.keySet()) {
            if ("del".equals(name)) {
                continue;
            }
            // Eight emojis give pages of 7 and 1; with delete appended, 8 and 2 entries, delete at
            // index 7 on the first.
            if (group == null || group.size() == PAGE_SIZE) {
                group = new ArrayList<EmojiBean>();
                groups.add(group);
            }
            group.add(new EmojiBean(name, name));
        }
        for (List<EmojiBean> page : groups) {
            page.add(new EmojiBean("del", "del"));
        }
        return groups;
    }
}
