/*
 * Pairs a user profile with swappable click actions for avatar and card.
 */
package app.home.menu

import android.content.Context
import app.account.profile.UserProfile

class ProfileCard(val userProfile: UserProfile, var avatarClickAction: (Context) -> Unit, var cardClickAction: (Context) -> Unit)
