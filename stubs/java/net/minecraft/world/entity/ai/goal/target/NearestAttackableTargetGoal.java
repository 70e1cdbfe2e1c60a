// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest living entity of a class
// within the mob's follow range that passes the filter.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {

    private final Mob mob;
    private final Class<T> targetType;
    private final Predicate<LivingEntity> filter;
    private LivingEntity found;

    /**
     * Ignores the interval and the sight and reach flags, which Minecraft uses to space out
     * searches and to check sight and paths.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
            boolean mustReach, Predicate<LivingEntity> filter) {
        this.mob = mob;
        this.targetType = targetType;
        this.filter = filter;
    }

    @Override
    public boolean m_8036_() {
        double range = mob.m_21133_(Attributes.f_22277_);
        found = null;
        for (T candidate : mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(range))) {
            if (candidate != mob && candidate.m_6084_() && (filter == null || filter.test(candidate))
                    && (found == null || mob.m_20238_(candidate.m_20182_()) < mob.m_20238_(found.m_20182_()))) {
                found = candidate;
            }
        }
        return found != null;
    }

    @Override
    public boolean m_8045_() {
        return mob.m_5448_() != null && mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
    }
}
