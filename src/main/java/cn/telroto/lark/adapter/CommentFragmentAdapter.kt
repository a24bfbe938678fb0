package cn.telroto.lark.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages over a fixed list of fragments; titles, when given, name the pages in the same order so
 * a TabLayout set up with the pager shows them.
 */
class CommentFragmentAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>? = null
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles, when given, must hold at least one entry per fragment; a shorter list throws for the
     * pages past its end.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles?.get(position)
}
